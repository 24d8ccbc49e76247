/*
 * Wraps one page of prize messages; Jackson fills pageData from JSON and ignores unknown keys.
 */
package com.cytavel.moments.business.msg.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTMsgPrizeListEntity {
    ArrayList<MTMsgPrizeEntity> pageData;
}
