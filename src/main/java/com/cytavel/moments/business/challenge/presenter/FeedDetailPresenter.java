/*
 * Drives the feed detail screen by sending one request per user action and passing results to the
 * view. Loading a feed hands a non-null result to showFeed and logs a page event. Liking sends the
 * opposite of the current like state and announces the change on the default EventBus. Deleting
 * reports the guid back through onFeedDeleted, and saving downloads one image in the background.
 * Each request callback is bound to this presenter, and click analytics are sent with the
 * application context.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.common.ErrorMessageView;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.business.challenge.model.api.MTDynamicDetailRequest;
import com.cytavel.moments.business.challenge.model.api.MTFeedDeleteRequest;
import com.cytavel.moments.business.challenge.model.api.MTMarkLikeRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.command.SaveImageCommand;
import com.cytavel.moments.command.ImageCommand.DownloadCallback;
import com.cytavel.moments.command.ImageCommand.ImageInfo;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.ShareUtil;
import com.cytavel.moments.util.event.MTEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class FeedDetailPresenter extends AbstractPresenter implements FeedDetailContract {
    /**
     * Set only when the view passed to the constructor also implements FeedDetailView; otherwise
     * it stays null.
     */
    private FeedDetailView view;

    public FeedDetailPresenter(Context context, ErrorMessageView baseView) {
        super(context, baseView);
        if (baseView instanceof FeedDetailView) {
            view = (FeedDetailView) baseView;
        }
    }

    @Override
    public void shareFeed(MTFeedEntity feed) {
        // The feed's nick name, main title, cover URL and guid go to the share helper; the
        // analytics event then depends on whether the feed is the user's own.
        ShareUtil.shareFeed(context,
                feed.getNickName(), feed.getMainTitle(),
                feed.getCoverUrl(), feed.getGuid());

        UbtUtil.onClickEvent(context.getApplicationContext(),
                feed.isMe() ? MTClickBtnUbtValues.CLICK_FEED_DETAIL_SHARE_ME : MTClickBtnUbtValues.CLICK_FEED_DETAIL_SHARE_OTHER);
    }

    @Override
    public void loadFeedDetail(String feedGuid) {
        new MTDynamicDetailRequest()
                .setFeedGuid(feedGuid)
                .buildCmd(context, new ApiCallback<MTFeedEntity>(this) {
                    @Override
                    public void onApiSuccess(MTFeedEntity entity) {
                        // A null result is ignored, so neither the view nor the page event is
                        // touched.
                        if (entity != null) {
                            view.showFeed(entity);
                            UbtUtil.onPageEvent(context, entity.isMe() ?
                                    MTPageUbtValues.PAGE_FEED_MINE : MTPageUbtValues.PAGE_FEED_OTHER);
                        }
                    }
                }).execute();
    }

    @Override
    public void likeFeed(final String feedGuid, final boolean isLikeMe, final boolean liked) {
        // liked is the state before this click, so the request asks for its opposite: liked true
        // sends an unlike.
        new MTMarkLikeRequest(!liked)
                .setFeedGuid(feedGuid)
                .buildCmd(context, new EmptyApiCallback(this) {
                    @Override
                    public void onApiSuccess() {
                        // The event carries the pre-click liked value and the detail-page source
                        // constant, so listeners learn which state was left.
                        EventBus.getDefault().post(new MTEvent.MTFeedLikeStatus(feedGuid, liked,
                                MTEvent.MTFeedLikeStatus.PAGE_DYNAMIC_DETAIL));

                        // Four click events are split by owner and direction: for example,
                        // isLikeMe false with liked true logs the unlike-other event.
                        if (isLikeMe) {
                            UbtUtil.onClickEvent(context.getApplicationContext(),
                                    liked ? MTClickBtnUbtValues.CLICK_FEED_DETAIL_UNLIKE_ME : MTClickBtnUbtValues.CLICK_FEED_DETAIL_LIKE_ME);
                        } else {
                            UbtUtil.onClickEvent(context.getApplicationContext(),
                                    liked ? MTClickBtnUbtValues.CLICK_FEED_DETAIL_UNLIKE_OTHER : MTClickBtnUbtValues.CLICK_FEED_DETAIL_LIKE_OTHER);
                        }
                    }
                }).execute();
    }

    @Override
    public void deleteFeed(final String feedGuid) {
        new MTFeedDeleteRequest()
                .setFeedGuid(feedGuid)
                .buildCmd(context, new EmptyApiCallback(this) {
                    @Override
                    public void onApiSuccess() {
                        view.onFeedDeleted(feedGuid);
                    }
                }).execute();
    }

    @Override
    public void saveFeedImage(String imageUrl) {
        // The save command takes a list, so the single URL is wrapped in a one-element list of
        // ImageInfo.
        ArrayList<ImageInfo> images = new ArrayList<>();
        ImageInfo info = new ImageInfo();
        info.setUrl(imageUrl);
        images.add(info);
        new SaveImageCommand(context, images, new DownloadCallback() {
            @Override
            public boolean isDestroy() {
                // Ties the download to this presenter's lifetime by reporting its destroyed state.
                return FeedDetailPresenter.this.isDestroy();
            }

            @Override
            public void onDownloadSuccess(String url, ArrayList<ImageInfo> list) {
                // Success is announced through showError with a fixed message; a failed download
                // shows nothing.
                view.showError("图片保存成功");
            }

            @Override
            public void onDownloadFailed(String url, ArrayList<ImageInfo> list) {
            }
        }).start();
    }
}
