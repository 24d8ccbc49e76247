/*
 * Holds one official message (title, content, link, creation time and guid) read from JSON,
 * ignoring any unknown properties.
 */
package com.cytavel.moments.business.msg.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTMsgOfficialEntity {
    private String govMsgTitle;
    private String govMsgContent;
    private String linkUrl;
    private long createTime;
    private String govMsgGuid;

}
