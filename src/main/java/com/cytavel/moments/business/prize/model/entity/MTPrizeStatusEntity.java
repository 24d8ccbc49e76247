/*
 * Holds the status fields of one award record as read from JSON: the record GUID, an int award
 * type, an int receive status, a long expiry value and a subtitle. The constants give named values
 * for the receive status (0, 1, 2) and for the award type (1 to 4), and isReceived tests the
 * status against one of them. MTPrizeDetailEntity extends this class and builds its equality and
 * hashing on top of this class's.
 */
package com.cytavel.moments.business.prize.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped, so the numeric fields default to 0 and the strings to null when
 * absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTPrizeStatusEntity {

    /**
     * Receive status codes. A freshly built entity has status 0, which is RECEIVE_STATUS_NOT_YET.
     */
    public static final int RECEIVE_STATUS_NOT_YET = 0;
    public static final int RECEIVE_STATUS_RECEIVED = 1;
    public static final int RECEIVE_STATUS_INVALIDATE = 2;

    /**
     * Award type codes start at 1, so the default awardType of 0 matches none of them.
     */
    public static final int PRIZE_RIDE_CARD = 1;
    public static final int PRIZE_COUPON = 2;
    public static final int PRIZE_CASH = 3;
    public static final int PRIZE_IN_KIND = 4;


    private String awardRecordGuid;
    private int awardType;
    private int receiveStatus;
    /**
     * A long whose unit is not fixed by this code. equals compares it exactly, and hashCode folds
     * its two 32-bit halves together.
     */
    private long usefulLifeEndDate;
    private String subTitle;

    public MTPrizeStatusEntity() {
    }

    /**
     * Sets only the GUID; the ints and the long stay 0 and the subtitle stays null.
     */
    public MTPrizeStatusEntity(String awardRecordGuid) {
        this.awardRecordGuid = awardRecordGuid;
    }

    public void setAwardRecordGuid(String awardRecordGuid) {
        this.awardRecordGuid = awardRecordGuid;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setUsefulLifeEndDate(long usefulLifeEndDate) {
        this.usefulLifeEndDate = usefulLifeEndDate;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getAwardRecordGuid() {
        return this.awardRecordGuid;
    }

    public int getAwardType() {
        return this.awardType;
    }

    public int getReceiveStatus() {
        return this.receiveStatus;
    }

    /**
     * True only for status 1. Both 0 (not yet) and 2 (invalidated) give false, as does any other
     * code the JSON supplies.
     */
    public boolean isReceived() {
        return RECEIVE_STATUS_RECEIVED == receiveStatus;
    }

    public long getUsefulLifeEndDate() {
        return this.usefulLifeEndDate;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTPrizeStatusEntity)) return false;
        final MTPrizeStatusEntity other = (MTPrizeStatusEntity) o;
        // The other object's canEqual runs here, so a subclass such as MTPrizeDetailEntity can
        // refuse to equal a plain status entity.
        if (!other.canEqual(this)) return false;
        final Object this$awardRecordGuid = this.getAwardRecordGuid();
        final Object other$awardRecordGuid = other.getAwardRecordGuid();
        if (this$awardRecordGuid == null ? other$awardRecordGuid != null : !this$awardRecordGuid.equals(other$awardRecordGuid))
            return false;
        if (this.getAwardType() != other.getAwardType()) return false;
        if (this.getReceiveStatus() != other.getReceiveStatus()) return false;
        if (this.getUsefulLifeEndDate() != other.getUsefulLifeEndDate()) return false;
        final Object this$subTitle = this.getSubTitle();
        final Object other$subTitle = other.getSubTitle();
        if (this$subTitle == null ? other$subTitle != null : !this$subTitle.equals(other$subTitle))
            return false;
        return true;
    }

    /**
     * Protected here and widened to public by MTPrizeDetailEntity. equals calls it on the other
     * object so that a subclass can narrow which types it accepts as equal.
     */
    protected boolean canEqual(Object other) {
        return other instanceof MTPrizeStatusEntity;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $awardRecordGuid = this.getAwardRecordGuid();
        result = result * PRIME + ($awardRecordGuid == null ? 0 : $awardRecordGuid.hashCode());
        result = result * PRIME + this.getAwardType();
        result = result * PRIME + this.getReceiveStatus();
        final long $usefulLifeEndDate = this.getUsefulLifeEndDate();
        // Folds the high word into the low one, the same way Long.hashCode does. For example, a
        // value of 1L << 32 gives (1 ^ 4294967296) cast to int = 1.
        result = result * PRIME + (int) ($usefulLifeEndDate >>> 32 ^ $usefulLifeEndDate);
        final Object $subTitle = this.getSubTitle();
        result = result * PRIME + ($subTitle == null ? 0 : $subTitle.hashCode());
        return result;
    }

    public String toString() {
        return "MTPrizeStatusEntity(awardRecordGuid=" + this.getAwardRecordGuid() + ", awardType=" + this.getAwardType() + ", receiveStatus=" + this.getReceiveStatus() + ", usefulLifeEndDate=" + this.getUsefulLifeEndDate() + ", subTitle=" + this.getSubTitle() + ")";
    }
}
