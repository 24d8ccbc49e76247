/*
 * Data holder for one prize item in the message list, adding prize, topic and product details plus
 * a claim deadline to the inherited prize status.
 */
package com.cytavel.moments.business.msg.model.entity;

import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors and an equals/hashCode that also compares the superclass fields;
 * Jackson skips JSON keys that have no matching field.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class MTMsgPrizeEntity extends MTPrizeStatusEntity {

    /**
     * 奖品id
     */
    private String topicAwardGuid;
    /**
     * 活动奖品名称
     */
    private String awardName;
    /**
     * 话题名称
     */
    private String topicMainTitle;
    /**
     * 品牌商品名称
     */
    private String prizeName;
    /**
     * 品牌商品图片
     */
    private String awardImage;
    /**
     * 领取截止日期
     */
    private long receiveEndDate;
}
