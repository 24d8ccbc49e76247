/*
 * Holds one county as an MTRegion of TYPE_COUNTY, with guid as its code and countyName returned as
 * its name. @Data generates the getters and setters, and equals, hashCode and toString are spelled
 * out over countyName, then guid.
 */
package com.cytavel.moments.business.region.model.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MTCountyEntity implements MTRegion, Serializable {

    private String countyName;
    private String guid;

    public MTCountyEntity() {}

    /**
     * Arguments come as guid, then name, which is the reverse of the field order and of toString,
     * so callers must not swap them.
     */
    public MTCountyEntity(String guid, String countyName) {
        this.countyName = countyName;
        this.guid = guid;
    }

    @Override
    public String getName() {
        return countyName;
    }

    @Override
    public int getType() {
        return MTRegion.TYPE_COUNTY;
    }

    @Override public String getCode() {
        return guid;
    }

    public boolean canEqual(Object other) {
        return other instanceof MTCountyEntity;
    }

    @Override
    public String toString() {
        return "MTCountyEntity(countyName=" + this.countyName + ", guid=" + this.guid + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTCountyEntity)) return false;
        MTCountyEntity other = (MTCountyEntity) o;
        if (!other.canEqual(this)) return false;
        String this$countyName = this.getCountyName();
        String other$countyName = other.getCountyName();
        if (this$countyName == null ? other$countyName != null : !this$countyName.equals(other$countyName)) return false;
        String this$guid = this.getGuid();
        String other$guid = other.getGuid();
        if (this$guid == null ? other$guid != null : !this$guid.equals(other$guid)) return false;
        return true;
    }

    /**
     * Mixes in countyName first, then guid, each as result*59 plus its hash, or 0 for null; two
     * nulls give 3481.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        String $countyName = this.getCountyName();
        result = result * PRIME + ($countyName == null ? 0 : $countyName.hashCode());
        String $guid = this.getGuid();
        result = result * PRIME + ($guid == null ? 0 : $guid.hashCode());
        return result;
    }
}
