/*
 * Holds the full view of one won award as read from JSON. It inherits the record GUID, award type,
 * receive status, expiry value and subtitle from MTPrizeStatusEntity. It adds an image, a main
 * title, a delivery address split into province, city, county and street address, a recipient name
 * and phone, a shipment company and tracking number, an explanation text, and an int type. Under
 * Jackson an instance can be built through the no-argument constructor and the void setters.
 * equals and hashCode combine the parent's fields with this class's own, while toString prints
 * only the own fields.
 */
package com.cytavel.moments.business.prize.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * With ignoreUnknown set, extra keys in the incoming JSON are dropped instead of failing
 * deserialisation. Properties missing from the JSON keep their defaults: null for the strings and
 * 0 for type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTPrizeDetailEntity extends MTPrizeStatusEntity {
    /**
     * The two constants are 0 and 1. A default-constructed entity has type 0, which is the value
     * of V_TYPE_ONE.
     */
    public static final int V_TYPE_ONE = 0;
    public static final int V_TYPE_TWO = 1;
    private String awardImage;
    private String mainTitle;
    private String cityName;
    private String countyName;
    private String provinceName;
    private String receiveAddress;
    private String receiveName;
    private String receivePhone;
    private String trackCompany;
    private String trackNumber;
    private String awardExplain;
    /**
     * A plain int, so it is never null, defaults to 0, and is compared with != in equals.
     */
    private int type;

    public MTPrizeDetailEntity() {
    }

    /**
     * Sets only type; all the string fields and every inherited field stay at their defaults.
     */
    public MTPrizeDetailEntity(int type) {
        this.type = type;
    }

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public void setTrackCompany(String trackCompany) {
        this.trackCompany = trackCompany;
    }

    public void setTrackNumber(String trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setAwardExplain(String awardExplain) {
        this.awardExplain = awardExplain;
    }

    public String getAwardImage() {
        return this.awardImage;
    }

    public String getMainTitle() {
        return this.mainTitle;
    }

    public String getCityName() {
        return this.cityName;
    }

    public String getCountyName() {
        return this.countyName;
    }

    public String getProvinceName() {
        return this.provinceName;
    }

    public String getReceiveAddress() {
        return this.receiveAddress;
    }

    public String getReceiveName() {
        return this.receiveName;
    }

    public String getReceivePhone() {
        return this.receivePhone;
    }

    public String getTrackCompany() {
        return this.trackCompany;
    }

    public String getTrackNumber() {
        return this.trackNumber;
    }

    public String getAwardExplain() {
        return this.awardExplain;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTPrizeDetailEntity)) return false;
        final MTPrizeDetailEntity other = (MTPrizeDetailEntity) o;
        if (!other.canEqual(this)) return false;
        // super.equals compares the five inherited fields first, so a mismatch there returns false
        // before any of this class's fields are read.
        if (!super.equals(o)) return false;
        // Each string field below is compared null-safely: two nulls match, one null against a
        // value does not, and otherwise String.equals decides.
        final Object this$awardImage = this.getAwardImage();
        final Object other$awardImage = other.getAwardImage();
        if (this$awardImage == null ? other$awardImage != null : !this$awardImage.equals(other$awardImage))
            return false;
        final Object this$mainTitle = this.getMainTitle();
        final Object other$mainTitle = other.getMainTitle();
        if (this$mainTitle == null ? other$mainTitle != null : !this$mainTitle.equals(other$mainTitle))
            return false;
        final Object this$cityName = this.getCityName();
        final Object other$cityName = other.getCityName();
        if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName))
            return false;
        final Object this$countyName = this.getCountyName();
        final Object other$countyName = other.getCountyName();
        if (this$countyName == null ? other$countyName != null : !this$countyName.equals(other$countyName))
            return false;
        final Object this$provinceName = this.getProvinceName();
        final Object other$provinceName = other.getProvinceName();
        if (this$provinceName == null ? other$provinceName != null : !this$provinceName.equals(other$provinceName))
            return false;
        final Object this$receiveAddress = this.getReceiveAddress();
        final Object other$receiveAddress = other.getReceiveAddress();
        if (this$receiveAddress == null ? other$receiveAddress != null : !this$receiveAddress.equals(other$receiveAddress))
            return false;
        final Object this$receiveName = this.getReceiveName();
        final Object other$receiveName = other.getReceiveName();
        if (this$receiveName == null ? other$receiveName != null : !this$receiveName.equals(other$receiveName))
            return false;
        final Object this$receivePhone = this.getReceivePhone();
        final Object other$receivePhone = other.getReceivePhone();
        if (this$receivePhone == null ? other$receivePhone != null : !this$receivePhone.equals(other$receivePhone))
            return false;
        final Object this$trackCompany = this.getTrackCompany();
        final Object other$trackCompany = other.getTrackCompany();
        if (this$trackCompany == null ? other$trackCompany != null : !this$trackCompany.equals(other$trackCompany))
            return false;
        final Object this$trackNumber = this.getTrackNumber();
        final Object other$trackNumber = other.getTrackNumber();
        if (this$trackNumber == null ? other$trackNumber != null : !this$trackNumber.equals(other$trackNumber))
            return false;
        final Object this$awardExplain = this.getAwardExplain();
        final Object other$awardExplain = other.getAwardExplain();
        if (this$awardExplain == null ? other$awardExplain != null : !this$awardExplain.equals(other$awardExplain))
            return false;
        // type is compared last, by value.
        if (this.getType() != other.getType()) return false;
        return true;
    }

    /**
     * Narrowing canEqual to this class makes MTPrizeStatusEntity.equals return false when handed a
     * detail entity, since it calls this method with a plain status object. Together with the
     * instanceof check above, a detail entity and a plain status entity never compare equal in
     * either direction, even when every shared field matches.
     */
    @Override
    public boolean canEqual(Object other) {
        return other instanceof MTPrizeDetailEntity;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Seeding the hash with super.hashCode() keeps equal objects' hashes equal, because equals
        // also requires the parent fields to match.
        result = result * PRIME + super.hashCode();
        // Each field multiplies the running result by 59 and adds the field's hash, with a null
        // adding 0, so field order changes the outcome.
        final Object $awardImage = this.getAwardImage();
        result = result * PRIME + ($awardImage == null ? 0 : $awardImage.hashCode());
        final Object $mainTitle = this.getMainTitle();
        result = result * PRIME + ($mainTitle == null ? 0 : $mainTitle.hashCode());
        final Object $cityName = this.getCityName();
        result = result * PRIME + ($cityName == null ? 0 : $cityName.hashCode());
        final Object $countyName = this.getCountyName();
        result = result * PRIME + ($countyName == null ? 0 : $countyName.hashCode());
        final Object $provinceName = this.getProvinceName();
        result = result * PRIME + ($provinceName == null ? 0 : $provinceName.hashCode());
        final Object $receiveAddress = this.getReceiveAddress();
        result = result * PRIME + ($receiveAddress == null ? 0 : $receiveAddress.hashCode());
        final Object $receiveName = this.getReceiveName();
        result = result * PRIME + ($receiveName == null ? 0 : $receiveName.hashCode());
        final Object $receivePhone = this.getReceivePhone();
        result = result * PRIME + ($receivePhone == null ? 0 : $receivePhone.hashCode());
        final Object $trackCompany = this.getTrackCompany();
        result = result * PRIME + ($trackCompany == null ? 0 : $trackCompany.hashCode());
        final Object $trackNumber = this.getTrackNumber();
        result = result * PRIME + ($trackNumber == null ? 0 : $trackNumber.hashCode());
        final Object $awardExplain = this.getAwardExplain();
        result = result * PRIME + ($awardExplain == null ? 0 : $awardExplain.hashCode());
        // One worked step: if result is 10 before this line and type is 1, it becomes 10 * 59 + 1
        // = 591. Larger values wrap on int overflow, which hashCode tolerates.
        result = result * PRIME + this.getType();
        return result;
    }

    @Override
    public String toString() {
        // Lists only this class's fields; the inherited GUID, award type, receive status, expiry
        // value and subtitle are not printed.
        return "MTPrizeDetailEntity(awardImage=" + this.getAwardImage() + ", mainTitle=" + this.getMainTitle() + ", cityName=" + this.getCityName() + ", countyName=" + this.getCountyName() + ", provinceName=" + this.getProvinceName() + ", receiveAddress=" + this.getReceiveAddress() + ", receiveName=" + this.getReceiveName() + ", receivePhone=" + this.getReceivePhone() + ", trackCompany=" + this.getTrackCompany() + ", trackNumber=" + this.getTrackNumber() + ", awardExplain=" + this.getAwardExplain() + ", type=" + this.getType() + ")";
    }
}
