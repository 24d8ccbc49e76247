/*
 * Request for the moment.topic.list action returning an MTChallengeItemList; callers set limit,
 * maxId and momentUserId through Lombok's chained setters.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemList;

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
public class MTChallengeListRequest extends BaseApiRequest<MTChallengeItemList> {
    /**
     * Defaults to 20; maxId and momentUserId stay null until set.
     */
    private int limit = 20;

    private String maxId;

    private String momentUserId;

    public MTChallengeListRequest() {
        super("moment.topic.list");
    }

    @Override
    public Class<MTChallengeItemList> getDataClazz() {
        return MTChallengeItemList.class;
    }
}
