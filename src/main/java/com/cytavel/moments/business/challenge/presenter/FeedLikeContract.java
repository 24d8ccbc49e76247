/*
 * Contract for toggling likes from a feed list. The presenter sends the like change for a feed at
 * a list position and merges like events into a list, and the view redraws one feed at its
 * position.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.util.event.MTEvent;

import java.util.List;

public interface FeedLikeContract extends BasePresenter {
    
    public void toggleLike(String feedGuid, MTFeedEntity feed, int position);

    public int syncLikeStatus(List<MTFeedEntity> feeds, MTEvent.MTFeedLikeStatus status);

    public static interface FeedLikeView extends ErrorMessageView, LoadingView {
        void updateLikeStatus(MTFeedEntity feed, int position);
    }
}
