/*
 * Declares the challenge list presenter, including the helpers that build video guid and cover
 * arrays for a played feed, and the callback the list screen implements.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;

import java.util.ArrayList;

public interface ChallengeListView extends BasePresenter {

  void loadChallengeList(IPage page);

  void loadCachedChallenges();

  /**
   * index is a position in the item's feed list, counting its header and footer entries.
   */
  String[] getVideoGuids(MTChallengeItemInfo item, int index);

  String[] getCoverUrls(MTChallengeItemInfo item, int index);

  void bindUser();

  interface ChallengeListCallback extends LoadingView, ErrorMessageView,
      IResponseStatus {
    void showChallengeList(ArrayList<MTChallengeItemInfo> items, boolean refreshing, boolean hasMore);

    /**
     * Read by the presenter on destroy to decide what the local cache keeps.
     */
    ArrayList<MTChallengeItemInfo> getItems();
  }
}
