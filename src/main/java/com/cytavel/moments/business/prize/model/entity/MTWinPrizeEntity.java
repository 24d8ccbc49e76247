/*
 * Holds one topic's prize result as Jackson reads it, skipping unknown JSON fields; Lombok's @Data
 * makes the accessors, equals, hashCode and toString.
 */
package com.cytavel.moments.business.prize.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

import lombok.Data;

/**
 * 话题的中奖结果：当前用户的中奖信息和各奖品的中奖名单
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTWinPrizeEntity {
    //话题标题
    private String topicTitle;
    //话题结束时间（毫秒）
    private String topicEndTime;
    //当前用户昵称
    private String nickName;
    //当前用户头像
    private String headImgUrl;
    //当前用户是否中奖
    private boolean winner;
    //当前用户所中奖项
    private String awardName;
    //各奖品及其中奖用户
    private List<MTPrizeEntity> winnerItemList;

    /**
     * An extra reader next to Lombok's isWinner; both return the same field.
     */
    public boolean winner() {
        return winner;
    }
}
