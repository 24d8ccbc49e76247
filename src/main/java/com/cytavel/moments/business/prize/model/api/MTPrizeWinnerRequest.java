/*
 * Describes a request for the award winners of one topic. The fixed string
 * "moment.award.winner.get" goes to the base request, and the topic GUID is set by the caller
 * through a chaining setter. getDataClazz names MTWinPrizeEntity, matching the base request's type
 * argument. Equality and hashing cover both the base state and the GUID.
 */
package com.cytavel.moments.business.prize.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.prize.model.entity.MTWinPrizeEntity;

public class MTPrizeWinnerRequest extends BaseApiRequest<MTWinPrizeEntity> {

    private String topicGuid;

    public MTPrizeWinnerRequest() {
        super("moment.award.winner.get");
    }

    /**
     * The returned value is MTWinPrizeEntity, the same type given as the generic argument to
     * BaseApiRequest.
     */
    public Class getDataClazz() {
        return MTWinPrizeEntity.class;
    }

    /**
     * Returns this, so the request can be created and given its topic in one chained expression.
     */
    public MTPrizeWinnerRequest setTopicGuid(String topicGuid) {
        this.topicGuid = topicGuid;
        return this;
    }

    public String getTopicGuid() {
        return topicGuid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTPrizeWinnerRequest)) return false;
        final MTPrizeWinnerRequest other = (MTPrizeWinnerRequest) o;
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$topicGuid = this.getTopicGuid();
        final Object other$topicGuid = other.getTopicGuid();
        // Two null topicGuids count as equal, and a null on only one side makes the requests
        // unequal; otherwise String.equals decides.
        if (this$topicGuid == null ? other$topicGuid != null : !this$topicGuid.equals(other$topicGuid))
            return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof MTPrizeWinnerRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Folding in super.hashCode() first keeps hashing consistent with equals, which also
        // checks super.equals.
        result = result * PRIME + super.hashCode();
        final Object $topicGuid = this.getTopicGuid();
        result = result * PRIME + ($topicGuid == null ? 0 : $topicGuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MTPrizeWinnerRequest(topicGuid=" + this.getTopicGuid() + ")";
    }
}
