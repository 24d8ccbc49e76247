/*
 * Declares the presenter side of the challenge detail screen and, nested, the callback the screen
 * implements to receive the challenge, its prize, loading state and error messages.
 */
package com.cytavel.moments.business.challenge.presenter;

import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.common.LoadingView;
import com.cytavel.bundlelibrary.business.presenter.base.BasePresenter;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.model.entity.MTChallengePrizeEntity;

public interface ChallengeDetailView extends BasePresenter {

  /**
   * load detail item
   *
   * @param topicGuid detail guid
   */
  void loadChallengeDetail(String topicGuid);

  /**
   * Starts the ban and real-name checks before opening the publish page for this topic.
   */
  void checkBannedAndPublish(String topicGuid, String topicName);

  interface ChallengeDetailCallback extends LoadingView, ErrorMessageView {

    void showPrize(MTChallengePrizeEntity prize);

    void showChallenge(MTChallengeItemInfo info);
  }
}
