/*
 * Describes a request for the details of one award record. The constructor passes the fixed string
 * "moment.award.detail" to the base request, and the caller supplies the record GUID through a
 * chaining setter. getDataClazz reports MTPrizeDetailEntity, the same type given as
 * BaseApiRequest's type argument. Equality and hashing combine the base request's state with the
 * GUID.
 */
package com.cytavel.moments.business.prize.model.api;

import com.cytavel.moments.api.BaseApiRequest;
import com.cytavel.moments.business.prize.model.entity.MTPrizeDetailEntity;

public class MTPrizeDetailRequest extends BaseApiRequest<MTPrizeDetailEntity> {

    private String awardRecordGuid;

    public MTPrizeDetailRequest() {
        // Every instance carries the same fixed string, so two requests can differ only in
        // base-request state and in the GUID.
        super("moment.award.detail");
    }

    public Class<MTPrizeDetailEntity> getDataClazz() {
        return MTPrizeDetailEntity.class;
    }

    public String getAwardRecordGuid() {
        return this.awardRecordGuid;
    }

    /**
     * Returns this, so a request can be built and filled in one expression, e.g. new
     * MTPrizeDetailRequest().setAwardRecordGuid(guid).
     */
    public MTPrizeDetailRequest setAwardRecordGuid(String awardRecordGuid) {
        this.awardRecordGuid = awardRecordGuid;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTPrizeDetailRequest)) return false;
        final MTPrizeDetailRequest other = (MTPrizeDetailRequest) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        final Object this$awardRecordGuid = this.getAwardRecordGuid();
        final Object other$awardRecordGuid = other.getAwardRecordGuid();
        if (this$awardRecordGuid == null ? other$awardRecordGuid != null : !this$awardRecordGuid.equals(other$awardRecordGuid))
            return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof MTPrizeDetailRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example: with a null GUID the result is (59 + super.hashCode()) * 59, because a null
        // field adds 0.
        result = result * PRIME + super.hashCode();
        final Object $awardRecordGuid = this.getAwardRecordGuid();
        result = result * PRIME + ($awardRecordGuid == null ? 0 : $awardRecordGuid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Only the GUID is printed; base-request fields are not included.
        return "MTPrizeDetailRequest(awardRecordGuid=" + this.getAwardRecordGuid() + ")";
    }
}
