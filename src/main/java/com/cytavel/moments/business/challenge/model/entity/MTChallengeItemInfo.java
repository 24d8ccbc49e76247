/*
 * Holds one challenge topic as read by Jackson, which skips any JSON property without a matching
 * field. Two flags keep their raw form: isFinish as an int and hasAward as a string, each read
 * through a boolean helper.
 */
package com.cytavel.moments.business.challenge.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTChallengeItemInfo implements Serializable {
    private String topicGuid;
    private String mainTitle;
    private String subTitle;
    private String status;
    private String partakeCount;
    private ArrayList<MTTopicFeedEntity> feedList;
    private int isFinish;
    private String hasAward;

    private String topicContent;
    private String headImage;
    private String iconImg;
    private String feedVersion;
    private String ruleUrl;

    public MTChallengeItemInfo() {
    }

    /**
     * Sets only the GUID, title and participation count; the other fields stay null or 0.
     */
    public MTChallengeItemInfo(String topicGuid, String mainTitle, String partakeCount) {
        this.topicGuid = topicGuid;
        this.mainTitle = mainTitle;
        this.partakeCount = partakeCount;
    }

    /**
     * 是否结束
     */
    public boolean finished() {
        // Only the value 1 counts as finished, so the default 0 gives false.
        return 1 == isFinish;
    }


    /**
     * 是否携带奖励
     */
    public boolean withPrize() {
        // Calling equals on the constant means a null hasAward gives false instead of throwing.
        return "1".equals(hasAward);
    }
}
