/*
 * Holds one prize as read from JSON: an image, two name strings, and the list of its winners as
 * MTWinnerEntity objects. The setter stores the list reference it is given, and the getter returns
 * that same reference. equals, hashCode and toString are built from all four fields, so two prizes
 * are equal only when each string and the winner list match.
 */
package com.cytavel.moments.business.prize.model.entity;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Extra JSON keys are ignored rather than failing deserialisation. A missing winner list leaves
 * the field null rather than empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTPrizeEntity {
    private String awardImage;
    private String awardName;
    private String prizeName;
    /**
     * Null unless set. In equals a null list matches only another null list, never an empty one.
     */
    private List<MTWinnerEntity> winnerList;

    public void setAwardImage(String awardImage) {
        this.awardImage = awardImage;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public void setWinnerList(List<MTWinnerEntity> winnerList) {
        this.winnerList = winnerList;
    }

    public String getAwardImage() {
        return this.awardImage;
    }

    public String getAwardName() {
        return this.awardName;
    }

    public String getPrizeName() {
        return this.prizeName;
    }

    public List<MTWinnerEntity> getWinnerList() {
        return this.winnerList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MTPrizeEntity)) return false;
        final MTPrizeEntity other = (MTPrizeEntity) o;
        if (!other.canEqual(this)) return false;
        final Object this$awardImage = this.getAwardImage();
        final Object other$awardImage = other.getAwardImage();
        if (this$awardImage == null ? other$awardImage != null : !this$awardImage.equals(other$awardImage))
            return false;
        final Object this$awardName = this.getAwardName();
        final Object other$awardName = other.getAwardName();
        if (this$awardName == null ? other$awardName != null : !this$awardName.equals(other$awardName))
            return false;
        final Object this$prizeName = this.getPrizeName();
        final Object other$prizeName = other.getPrizeName();
        if (this$prizeName == null ? other$prizeName != null : !this$prizeName.equals(other$prizeName))
            return false;
        final Object this$winnerList = this.getWinnerList();
        final Object other$winnerList = other.getWinnerList();
        // List equality goes element by element in order and relies on MTWinnerEntity's own
        // equals, so the same winners in a different order make two prizes unequal.
        if (this$winnerList == null ? other$winnerList != null : !this$winnerList.equals(other$winnerList))
            return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof MTPrizeEntity;
    }

    /**
     * There is no parent state, so the hash starts from 1 and folds in the four fields with 59, a
     * null field adding 0. With all fields null the result is 59^4 = 12117361.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $awardImage = this.getAwardImage();
        result = result * PRIME + ($awardImage == null ? 0 : $awardImage.hashCode());
        final Object $awardName = this.getAwardName();
        result = result * PRIME + ($awardName == null ? 0 : $awardName.hashCode());
        final Object $prizeName = this.getPrizeName();
        result = result * PRIME + ($prizeName == null ? 0 : $prizeName.hashCode());
        final Object $winnerList = this.getWinnerList();
        result = result * PRIME + ($winnerList == null ? 0 : $winnerList.hashCode());
        return result;
    }

    public String toString() {
        // The winner list is printed through its own toString, which in turn shows each
        // MTWinnerEntity's toString.
        return "MTPrizeEntity(awardImage=" + this.getAwardImage() + ", awardName=" + this.getAwardName() + ", prizeName=" + this.getPrizeName() + ", winnerList=" + this.getWinnerList() + ")";
    }
}
