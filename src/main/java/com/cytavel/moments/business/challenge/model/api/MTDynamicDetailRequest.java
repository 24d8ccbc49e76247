/*
 * Request for the feed.detail.browse action that fetches one feed by GUID and parses it into an
 * MTFeedEntity.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;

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
public class MTDynamicDetailRequest extends BaseApiRequest<MTFeedEntity> {
    public MTDynamicDetailRequest() {
        super("feed.detail.browse");
    }

    private String feedGuid;
    /**
     * Held as a String, unlike the long requestUserId in MTChallengeDetailListRequest, so a
     * numeric id has to be converted, for example with String.valueOf, before it is set.
     */
    private String requestUserId;

    @Override
    public Class<MTFeedEntity> getDataClazz() {
        return MTFeedEntity.class;
    }
}
