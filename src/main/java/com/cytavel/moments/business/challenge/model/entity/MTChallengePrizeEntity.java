/*
 * Holds one challenge prize as three strings, with Lombok accessors, and Jackson skips any unknown
 * JSON fields.
 */
package com.cytavel.moments.business.challenge.model.entity;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 挑战赛奖品实体
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTChallengePrizeEntity {
    private String awardName;
    private String awardRecordGuid;
    private String prizeName;
}
