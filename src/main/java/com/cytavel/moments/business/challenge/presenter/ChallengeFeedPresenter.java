/*
 * Loads pages of feeds for one challenge topic and hands each page to a FeedListView. One request
 * object is kept between calls so the queue version returned by the server carries into the next
 * page. It is replaced when the list type changes, and its version is reset to -1 on refresh.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.moments.business.challenge.model.api.MTChallengeDetailListRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedListEntity;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;

/**
 * 话题详情动态列表
 */

public class ChallengeFeedPresenter extends AbstractPresenter
    implements ChallengeFeedView {
  FeedListView view;
  MTChallengeDetailListRequest request;

  public ChallengeFeedPresenter(Context context, FeedListView view) {
    super(context, view);
    this.view = view;
  }

  @Override
  public void loadFeedList(final IPage page, int listType, String topicGuid) {
    // An empty topic guid ends the call with no request and no view callback.
    if (TextUtils.isEmpty(topicGuid)) {
      return;
    }
    if (request == null || request.getMReqType() != listType) {
      request = new MTChallengeDetailListRequest(listType);
    }
    if (page.refreshing()) {
      request.setQueueVersion(-1);
    }
    request.setTopicGuid(topicGuid)
        .setPageIndex(page.getPageIndex())
        .buildCmd(getContext(), new BaseStatusCommand<MTFeedListEntity>(this, view) {
          @Override
          public void onApiSuccess(MTFeedListEntity feedEntity) {
            // new list queueVersion
            request.setQueueVersion(feedEntity.getQueueVersion());
            int feedSize = feedEntity.getPageData() == null ? 0 : feedEntity.getPageData().size();
            // on refresh, number the first three feeds
            if (page.refreshing() && feedSize > 0) {
              // Example: a refresh returning five feeds sets vOrder 0, 1, 2 on the first three; a
              // refresh returning two sets 0 and 1. hasMore below is just whether this page held
              // any feeds.
              int maxOrder = Math.min(3, feedSize);
              for (int i = 0; i < maxOrder; i++) {
                feedEntity.getPageData().get(i).setVOrder(i);
              }
            }
            view.showFeedList(feedEntity.getPageData(), page.refreshing(), feedSize > 0);
          }
        }).execute();
  }
}
