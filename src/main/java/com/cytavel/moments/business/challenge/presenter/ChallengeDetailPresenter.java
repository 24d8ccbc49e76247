/*
 * Drives a challenge detail screen: it fetches the challenge, shows it, logs a page event and, for
 * finished challenges with a prize, fetches the prize as a second request. Publishing runs as a
 * chain of callbacks: a speaking-ban request, then a funds-info load, then a launch of
 * MTPublishActivity guarded by a ban check and a real-name check. The loading indicator shown at
 * the start of that chain is hidden in both funds-info outcomes.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;
import android.os.Bundle;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.business.challenge.MTPublishActivity;
import com.cytavel.moments.business.challenge.model.api.MTBannedSpeakingRequest;
import com.cytavel.moments.business.challenge.model.api.MTChallengeDetailInfoRequest;
import com.cytavel.moments.business.challenge.model.api.MTChallengePrizeRequest;
import com.cytavel.moments.business.challenge.model.entity.MTBannedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.model.entity.MTChallengePrizeEntity;
import com.cytavel.moments.business.challenge.publish.AutonymChecker;
import com.cytavel.moments.business.challenge.publish.SpeakingForbidChecker;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.ActivityLauncher;
import com.cytavel.userbundle.account.FundsInfoManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class ChallengeDetailPresenter extends AbstractPresenter
    implements ChallengeDetailView {
  /**
   * Kept as the narrower callback type so showChallenge and showPrize can be called without casts.
   */
  ChallengeDetailCallback view;

  public ChallengeDetailPresenter(Context context, ChallengeDetailCallback view) {
    super(context, view);
    this.view = view;
  }

  @Override
  public void loadChallengeDetail(final String topicGuid) {
    new MTChallengeDetailInfoRequest()
        .setTopicGuid(topicGuid)
        .buildCmd(getContext(),
            new BaseStatusCommand<MTChallengeItemInfo>(this, null) {
              @Override
              public void onApiSuccess(MTChallengeItemInfo entity) {
                view.hideLoading();
                view.showChallenge(entity);

                // The event carries the challenge's finish state as a string and the requested
                // topic guid as a flag.
                UbtUtil.onEvent(context, MTPageUbtValues.PAGE_CHALLENGE_DETAIL
                    .addAddition("活动状态", String.valueOf(entity.getIsFinish()))
                    .addFlag("活动ID", topicGuid));
                // Only a finished challenge with a prize triggers the prize request, which uses
                // the guid from the response rather than the argument.
                if (entity.finished() && entity.withPrize()) {
                  loadPrize(entity.getTopicGuid());
                }
              }
            }).execute();
  }

  @Override
  public void checkBannedAndPublish(final String topicGuid, final String topicName) {
    view.showLoading();
    new MTBannedSpeakingRequest()
        .buildCmd(context, new ApiCallback<MTBannedEntity>(this) {
          @Override
          public void onApiSuccess(final MTBannedEntity entity) {
            // Loading stays visible across this step and is hidden in showPublishPage once funds
            // info arrives or fails.
            showPublishPage(entity, topicGuid, topicName);
          }
        }).execute();
  }

  private void showPublishPage(final MTBannedEntity banned, final String topicGuid, final String topicName) {
    FundsInfoManager.getInstance().loadFundsInfo(context, new FundsInfoManager.FundsInfoCallback() {
      @Override
      public void onFundsInfo(FundsInfo fundsInfo) {
        hideLoading();
        // With null funds info nothing is launched, so AutonymChecker never receives a null
        // FundsInfo from here.
        if (fundsInfo != null) {
          // A nonzero ban code marks the user as forbidden, and the ban data is passed on as the
          // forbid end time.
          Bundle args = MTPublishActivity.createArguments(topicGuid, topicName);
          // the publish page opens only when no check blocks it
          ActivityLauncher.startActivityUnless(getContext(), MTPublishActivity.class,
              args,
                  new SpeakingForbidChecker(context, banned.getCode() != 0, banned.getData()),
                  new AutonymChecker(context, fundsInfo));
        }
      }
    }, new FundsInfoManager.FailureCallback() {
      @Override
      public void onFailure(int code, String message) {
        hideLoading();
      }
    });
  }

  /**
   * Public so it can also be called directly; the result goes straight to showPrize with no
   * loading handling.
   */
  public void loadPrize(String topicGuid) {
    new MTChallengePrizeRequest()
        .setTopicGuid(topicGuid)
        .buildCmd(context,
            new BaseStatusCommand<MTChallengePrizeEntity>(this, null) {
              @Override
              public void onApiSuccess(MTChallengePrizeEntity entity) {
                view.showPrize(entity);
              }
            }).execute();
  }
}
