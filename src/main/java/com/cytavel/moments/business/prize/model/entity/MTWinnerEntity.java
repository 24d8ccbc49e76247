package com.cytavel.moments.business.prize.model.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * 奖品的中奖用户
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class MTWinnerEntity {
    //头像
    private String headImgUrl;
    //昵称
    private String nickName;
    //获得的支持数
    private String preferenceCount;
}
