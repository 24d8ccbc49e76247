/*
 * Holds one liked-message item read from JSON. Unknown properties are ignored instead of failing,
 * and createTime is a long number.
 */
package com.cytavel.moments.business.msg.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTMsgLikedEntity {
    private String headImgUrl;
    private String nickName;
    private long createTime;
    private String fileUrl;
    private String guid;
    private String feedGuid;
    private String sendUserId;
    private String content;
}
