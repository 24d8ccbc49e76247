/*
 * Handles likes for list screens. toggleLike sends the opposite of a feed's current like state,
 * then on success asks the view to redraw that feed and logs a click event. syncLikeStatus applies
 * a like event to the matching feed in a list and returns its index so the caller can refresh that
 * row.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.business.challenge.model.api.MTMarkLikeRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.ubt.MTClickBtnEvent;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.event.MTEvent;

import java.util.List;

public class FeedLikePresenter extends AbstractPresenter implements FeedLikeContract {
    
    FeedLikeView view;

    public FeedLikePresenter(Context context, FeedLikeView view) {
        super(context, view);
        this.view = view;

    }

    @Override
    public int syncLikeStatus(List<MTFeedEntity> feeds, MTEvent.MTFeedLikeStatus status) {
        // A null status, a null list or an empty list returns -1 without scanning.
        if (status != null && feeds != null && feeds.size() > 0) {
            int size = feeds.size();
            for (int i = 0; i < size; i++) {
                MTFeedEntity feedEntity = feeds.get(i);
                if (feedEntity != null) {
                    // guid is preferred, and feedGuid is used only when guid is empty, so a feed
                    // matches the event's feedId under either field.
                    String compareGuid = (TextUtils.isEmpty(feedEntity.getGuid()) ? feedEntity.getFeedGuid() : feedEntity.getGuid());
                    if (TextUtils.equals(compareGuid, status.feedId)) {
                        feedEntity.updatePreferenceCount(status.preLiked);
                        // Only the first match is updated: with a match at index 2, the count
                        // there is adjusted from status.preLiked and 2 is returned.
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void toggleLike(final String feedGuid, final MTFeedEntity feed, final int position) {
        // Skipped when the feed is null or feedGuid is empty.
        if (feed != null && !TextUtils.isEmpty(feedGuid)) {
            // Read once before the request, so the success callback and its analytics use the
            // pre-click state.
            final boolean liked = feed.liked();

            new MTMarkLikeRequest(!liked)
                    .setFeedGuid(feedGuid)
                    .buildCmd(context, new EmptyApiCallback(this) {
                        @Override
                        public void onApiSuccess() {
                            // The presenter does not change the feed itself; the view is handed
                            // the feed and position to update.
                            view.updateLikeStatus(feed, position);
                            MTClickBtnEvent event = liked ? MTClickBtnUbtValues.CLICK_BROWSE_UNLIKE.
                                    setAddition("活动ID", feed.getTopicGuid()).
                                    setFlag("动态ID", feed.getFeedId()) :
                                    MTClickBtnUbtValues.CLICK_BROWSE_LIKE.setAddition("活动ID", feed.getTopicGuid()).
                                            setFlag("动态ID", feed.getFeedId());
                            UbtUtil.onClickEvent(context.getApplicationContext(), event);
                        }
                    }).execute();
        }
    }
}
