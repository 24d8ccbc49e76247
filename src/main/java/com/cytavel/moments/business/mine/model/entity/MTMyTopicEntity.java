/*
 * One response page of feeds, with its paging fields held as strings, unlike the int fields of the
 * request.
 */
package com.cytavel.moments.business.mine.model.entity;

import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;

import java.util.List;

import lombok.Data;

@Data
public class MTMyTopicEntity {

    private String queueVersion;
    private String pageIndex;
    private String pageSize;
    private List<MTFeedEntity> pageData;
}
