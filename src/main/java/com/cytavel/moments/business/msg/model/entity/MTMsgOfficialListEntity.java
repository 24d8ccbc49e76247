/*
 * Wraps a page of official messages, ignoring unknown JSON properties; the list field is
 * package-private.
 */
package com.cytavel.moments.business.msg.model.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class MTMsgOfficialListEntity {
    List<MTMsgOfficialEntity> pageData;
}
