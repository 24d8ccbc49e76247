/*
 * Multi-type list row whose getItemType returns the viewType fixed at construction, so a
 * multi-item adapter can choose the row layout; Lombok's @Data adds accessors for the topic
 * fields.
 */
package com.cytavel.moments.business.mine.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Data;

@Data
@Deprecated
public class MTMyTopicItem implements MultiItemEntity {

    private int viewType;

    @Override
    public int getItemType() {
        return viewType;
    }

    private String topicGuid;//话题Guid
    private String content;//内容
    private String feedImgUrl;//封面图
    private List<String> feedImages;//内容图URL
    private String timeDesc;//时间显示

    public MTMyTopicItem(int viewType) {
        this.viewType = viewType;
    }
}
