/*
 * Declares the presenter call that loads a topic's feed list and the view callback that receives
 * each page, along with whether it was a refresh and whether it held any feeds.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.ArrayList;

public interface ChallengeFeedView extends BasePresenter {

  void loadFeedList(IPage page, int listType, String topicGuid);

  interface FeedListView extends LoadingView, ErrorMessageView,
      IResponseStatus {
    void showFeedList(ArrayList<MTFeedEntity> feeds, boolean refreshing, boolean hasMore);
  }
}
