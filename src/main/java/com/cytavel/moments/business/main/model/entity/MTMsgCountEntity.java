package com.cytavel.moments.business.main.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * Unread message counts of the signed-in user, one per message tab.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTMsgCountEntity {
    /**
     * 点赞
     */
    private int preferenceInfoCount;
    /**
     * 中奖
     */
    private int awardRecordCount;
    /**
     * 官方
     */
    private int govNoticeCount;
}
