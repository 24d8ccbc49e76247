/*
 * Contract between the feed detail screen and its presenter. The presenter loads, shares, likes
 * and deletes one feed and saves its images. It reports back to the view by showing the loaded
 * feed or confirming a deletion by guid.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.FinishView;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;

public interface FeedDetailContract extends BasePresenter {
    void shareFeed(MTFeedEntity feed);

    void loadFeedDetail(String feedGuid);

    void likeFeed(String feedGuid, boolean isLikeMe, boolean liked);

    void deleteFeed(String feedGuid);

    void saveFeedImage(String imageUrl);


    interface FeedDetailView extends FinishView, ErrorMessageView {
        void showFeed(MTFeedEntity feed);

        void onFeedDeleted(String feedGuid);
    }
}
