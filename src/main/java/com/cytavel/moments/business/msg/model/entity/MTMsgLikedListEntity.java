/*
 * Wraps one page of liked messages plus a direction value, ignoring unknown JSON properties.
 */
package com.cytavel.moments.business.msg.model.entity;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTMsgLikedListEntity {
    private int direction;
    private ArrayList<MTMsgLikedEntity> pageData;
}
