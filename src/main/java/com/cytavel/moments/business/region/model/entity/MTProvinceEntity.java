/*
 * Holds one province as an MTRegion of TYPE_PROVINCE, keyed by the guid that getCode returns, with
 * a display name whose @Data getter serves as MTRegion.getName. Equality and hashing are written
 * out over guid, then name.
 */
package com.cytavel.moments.business.region.model.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MTProvinceEntity implements MTRegion, Serializable {

    private String guid;
    private String name;

    public MTProvinceEntity() {
    }

    public MTProvinceEntity(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    @Override
    public int getType() {
        return MTRegion.TYPE_PROVINCE;
    }

    @Override public String getCode() {
        return guid;
    }

    public boolean canEqual(Object other) {
        return other instanceof MTProvinceEntity;
    }

    @Override
    public String toString() {
        return "MTProvinceEntity(guid=" + this.guid + ", name=" + this.name + ")";
    }

    /**
     * Two provinces with the same guid but different names are unequal, since both fields must
     * match; a null field matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTProvinceEntity)) return false;
        MTProvinceEntity other = (MTProvinceEntity) o;
        if (!other.canEqual(this)) return false;
        String this$guid = this.getGuid();
        String other$guid = other.getGuid();
        if (this$guid == null ? other$guid != null : !this$guid.equals(other$guid)) return false;
        String this$name = this.getName();
        String other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        return true;
    }

    /**
     * Order matters: guid is folded in before name, each step being result*59 plus the field hash,
     * or 0, so all-null gives 3481. Mutating a field through a setter changes the hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        String $guid = this.getGuid();
        result = result * PRIME + ($guid == null ? 0 : $guid.hashCode());
        String $name = this.getName();
        result = result * PRIME + ($name == null ? 0 : $name.hashCode());
        return result;
    }
}
