/*
 * Paged response whose pageData holds MTFeedEntity items; equals and hashCode compare the fields
 * inherited from PageResponse as well as pageData.
 */
package com.cytavel.moments.business.challenge.model.entity;

import com.cytavel.moments.business.model.PageResponse;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 结果集实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
public class MTFeedListEntity extends PageResponse {

    ArrayList<MTFeedEntity> pageData;
}
