/*
 * Request for the moment.topic.detail action that fetches one topic's details by its GUID and
 * answers with an MTChallengeItemInfo.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok's chained setters return this, so a caller can write new
 * MTChallengeDetailInfoRequest().setTopicGuid(id); equality also compares the base request's
 * fields.
 */
@Getter
@Setter
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = true)
public class MTChallengeDetailInfoRequest extends BaseApiRequest<MTChallengeItemInfo> {
    /**
     * Null until set.
     */
    private String topicGuid;

    public MTChallengeDetailInfoRequest() {
        super("moment.topic.detail");
    }

    @Override
    public Class<MTChallengeItemInfo> getDataClazz() {
        return MTChallengeItemInfo.class;
    }
}
