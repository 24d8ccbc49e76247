/*
 * Contract for a topic's feed list. The presenter loads pages of feeds or feeds by guid, offers
 * saving an image, marks feeds read and checks the user's ban before opening publishing. The view
 * shows feeds with loading and response status.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.app.Activity;

import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.List;

public interface TopicFeedContract extends BasePresenter {
    void loadTopicFeeds(IPage page, String topicGuid,String[] currentGuidList);

    void showSaveImageDialog(String imgURL, Activity activity);

    void markFeedRead(String topicGuid, MTFeedEntity feed);

    void checkBannedAndPublish(String topicGuid, String topicName);

    /**
     * Fetches the given feeds by guid rather than by page.
     */
    public void loadFeedInfos(String topicGuid, String[] feedGuidList);

    public interface TopicFeedView extends ErrorMessageView, LoadingView, IResponseStatus {
        /**
         * hasMore is true only when the list is non-empty.
         */
        void showFeeds(List<MTFeedEntity> feeds, boolean refreshing, boolean hasMore);
    }
}
