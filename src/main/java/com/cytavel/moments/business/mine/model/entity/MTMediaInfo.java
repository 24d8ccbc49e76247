/*
 * Pairs a feed with the index of one of its images; MTMineAdapter stores one as each image view's
 * tag for the click handler.
 */
package com.cytavel.moments.business.mine.model.entity;

import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;

import lombok.Data;

@Data
public class MTMediaInfo {

    private int position;
    private MTFeedEntity feedEntity;

    public MTMediaInfo(int position, MTFeedEntity feedEntity) {
        this.position = position;
        this.feedEntity = feedEntity;
    }
}
