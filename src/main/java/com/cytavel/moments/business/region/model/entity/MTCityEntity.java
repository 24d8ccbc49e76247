/*
 * Holds one city, a guid plus a display name, as an MTRegion of TYPE_CITY whose code is the guid.
 * Lombok's @Data supplies the getters and setters, including the getName that MTRegion requires,
 * while equals, hashCode and toString are written out over both fields.
 */
package com.cytavel.moments.business.region.model.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MTCityEntity implements MTRegion, Serializable {

    private String cityGuid;
    private String name;

    public MTCityEntity() {}

    public MTCityEntity(String cityGuid, String name) {
        this.cityGuid = cityGuid;
        this.name = name;
    }

    @Override public int getType() {
        return MTRegion.TYPE_CITY;
    }

    @Override public String getCode() {
        return cityGuid;
    }

    @Override
    public String toString() {
        return "MTCityEntity(cityGuid=" + this.cityGuid + ", name=" + this.name + ")";
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject
     * MTCityEntity makes equality fail in both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof MTCityEntity;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTCityEntity)) return false;
        MTCityEntity other = (MTCityEntity) o;
        if (!other.canEqual(this)) return false;
        String this$cityGuid = this.getCityGuid();
        String other$cityGuid = other.getCityGuid();
        if (this$cityGuid == null ? other$cityGuid != null : !this$cityGuid.equals(other$cityGuid)) return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    /**
     * Folds guid, then name, into result*59 plus the field hash, or 0 for null; both null gives
     * (1*59+0)*59+0 = 3481. A setter changes the hash, so do not mutate an entity while it is a
     * set or map key.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        String $cityGuid = this.getCityGuid();
        result = result * PRIME + ($cityGuid == null ? 0 : $cityGuid.hashCode());
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        return result;
    }
}
