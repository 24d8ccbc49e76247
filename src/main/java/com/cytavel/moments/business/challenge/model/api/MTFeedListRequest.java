/*
 * Request for the moment.topic.feed.list action that returns an MTFeedEntityList for one topic
 * GUID.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntityList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = true)
public class MTFeedListRequest extends BaseApiRequest<MTFeedEntityList> {
    public MTFeedListRequest() {
        super("moment.topic.feed.list");
    }

    /**
     * This is a smaller default than the 20 used by MTChallengeDetailListRequest, and this class
     * has no page index or cursor field.
     */
    private int pageSize = 8;
    private String topicGuid;

    @Override
    public Class<MTFeedEntityList> getDataClazz() {
        return MTFeedEntityList.class;
    }
}
