/*
 * Request for the moment.award.topic.my.get action that looks up the prize entry for one topic
 * GUID and answers with an MTChallengePrizeEntity.
 */
package com.cytavel.moments.business.challenge.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.challenge.model.entity.MTChallengePrizeEntity;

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
public class MTChallengePrizeRequest extends BaseApiRequest<MTChallengePrizeEntity> {
    /**
     * The only parameter of this request; it stays null until the chained setter is called.
     */
    private String topicGuid;

    public MTChallengePrizeRequest() {
        super("moment.award.topic.my.get");
    }

    @Override
    public Class<MTChallengePrizeEntity> getDataClazz() {
        return MTChallengePrizeEntity.class;
    }
}
