/*
 * Request that asks for a batch of feeds by GUID under "topic.feed.info.list", with response data
 * typed as MTTopicFeedListEntity.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTTopicFeedListEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
public class MTTopicFeedInfoRequest extends BaseApiRequest<MTTopicFeedListEntity> {

    /**
     * Lombok's setter stores this array reference as given, without copying it.
     */
    private String[] feedGuidList;

    public MTTopicFeedInfoRequest() {
        super("topic.feed.info.list");
    }

    @Override
    public Class<MTTopicFeedListEntity> getDataClazz() {
        return MTTopicFeedListEntity.class;
    }
}
