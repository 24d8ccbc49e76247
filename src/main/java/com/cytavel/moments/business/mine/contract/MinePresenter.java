/*
 * Runs the profile page's network requests and reports results to the MineContract.View it was
 * given: user info, paged feeds, deletion and like toggling. Feed paging reuses one
 * MTMyTopicRequest, so the queue version returned with one page is sent with the next. A refresh
 * resets that version. A successful like posts an EventBus event tagged PAGE_MINE so other pages
 * can sync, and sends an analytics event chosen by owner and like state.
 */
package com.cytavel.moments.business.mine.contract;

import android.content.Context;
import android.text.TextUtils;

import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.business.challenge.model.api.MTFeedDeleteRequest;
import com.cytavel.moments.business.challenge.model.api.MTMarkLikeRequest;
import com.cytavel.moments.business.challenge.model.api.MTUserRequest;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTUserEntity;
import com.cytavel.moments.business.mine.model.api.MTMyTopicRequest;
import com.cytavel.moments.business.mine.model.entity.MTMyTopicEntity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.ValueUtil;
import com.cytavel.moments.util.event.MTEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends AbstractPresenter implements MineContract {

    /**
     * Created on the first load and then kept, so its queue version carries over from page to
     * page.
     */
    MTMyTopicRequest topicRequest = null;
    private View view;

    public MinePresenter(Context context, View view) {
        super(context, view);
        this.view = view;
    }

    /**
     * 点赞事件处理
     */
    public int updateFeedLike(List<MTFeedEntity> feeds, MTEvent.MTFeedLikeStatus event) {
        // Returns the list index of the first feed whose id matches, or -1 when the input is null
        // or empty or nothing matches. Null entries are skipped. The matched feed's count is
        // updated in place.
        if (event == null || feeds == null || feeds.size() <= 0)
            return -1;
        int n = feeds.size();
        String feedId;
        for (int i = 0; i < n; i++) {
            MTFeedEntity feed = feeds.get(i);
            if (feed == null)
                continue;
            // Uses the guid, or feedGuid when the guid is empty, so events that carry either id
            // can match.
            feedId = TextUtils.isEmpty(feed.getGuid()) ? feed.getFeedGuid() : feed.getGuid();
            if (TextUtils.equals(feedId, event.feedId)) {
                feed.updatePreferenceCount(event.preLiked);
                return i;
            }
        }
        return -1;
    }

    /**
     * 我的主题列表
     */
    public void loadMyTopics(final IPage listPage, String queryUserId) {
        if (topicRequest == null) {
            topicRequest = new MTMyTopicRequest();
        }
        // A refresh sends "-1"; later pages send the version stored by the previous success.
        if (listPage.refreshing()) {
            topicRequest.setQueueVersion("-1");
        }
        topicRequest.setQueryUserId(queryUserId);
        topicRequest.setPageIndex(listPage.getPageIndex());
        topicRequest.buildCmd(context, new ApiCallback<MTMyTopicEntity>(this) {

            @Override
            public void onApiSuccess(MTMyTopicEntity entity) {
                if (StringUtils.isEmpty(entity.getPageData()))
                    onFailed(-1, "");
                topicRequest.setQueueVersion(entity.getQueueVersion());
                view.showFeeds(entity.getPageData(), listPage.refreshing(), ValueUtil.isNotEmpty(entity.getPageData()));
            }

            @Override
            public void onCanceled() {
                super.onCanceled();
                // A cancel ends loading with true, a failure with false.
                view.loadFinish(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Code -8 means no data: an empty list is shown instead of the default failure
                // handling. Both branches then end loading.
                if (code == -8) {
                    view.showFeeds(new ArrayList(1), listPage.refreshing(), ValueUtil.isNotEmpty(null)); //没有数据
                } else {
                    super.onFailed(code, msg);
                }
                view.loadFinish(false);
            }
        }).execute();
    }

    /**
     * 用户信息
     */
    public void loadUser(String queryUserId) {
        // The fragment passes null here after the owner edits their info.
        new MTUserRequest()
                .setQueryUserId(queryUserId)
                .buildCmd(context, new ApiCallback<MTUserEntity>(this) {


                    @Override
                    public void onApiSuccess(MTUserEntity entity) {
                        view.showUserInfo(entity);
                    }
                }).execute();
    }

    /**
     * 删除动态
     */
    public void deleteFeed(String feedGuid, final int position) {
        // The view removes the row only after the server confirms, using the index captured when
        // the dialog opened.
        new MTFeedDeleteRequest()
                .setFeedGuid(feedGuid)
                .buildCmd(context, new EmptyApiCallback(this) {

                    @Override
                    public void onApiSuccess() {
                        view.removeFeed(position);
                    }
                }).execute();
    }

    /**
     * 点赞
     */
    public void likeFeed(final String feedGuid, final boolean isOwner, final boolean selected) {
        new MTMarkLikeRequest(!selected) //selected 点赞，请求状态传反向数值
                .setFeedGuid(feedGuid)
                .buildCmd(context, new EmptyApiCallback(this) {

                    @Override
                    public void onApiSuccess() {
                        // PAGE_MINE lets MTMineFragment skip its own echo while other pages update
                        // their copies.
                        EventBus.getDefault().post(new MTEvent.MTFeedLikeStatus(feedGuid, selected, MTEvent.MTFeedLikeStatus.PAGE_MINE));
                        // selected picks the unlike value and unselected picks the like value.
                        // isOwner chooses between the own-page pair and the other-user pair.
                        if (isOwner) {
                            UbtUtil.onEvent(MinePresenter.this.context.getApplicationContext(), selected ? MTClickBtnUbtValues.CLICK_MINE_UNLIKE_ME : MTClickBtnUbtValues.CLICK_MINE_LIKE_ME);
                        } else {
                            UbtUtil.onEvent(MinePresenter.this.context.getApplicationContext(), selected ? MTClickBtnUbtValues.CLICK_MINE_UNLIKE_OTHER : MTClickBtnUbtValues.CLICK_MINE_LIKE_OTHER);
                        }
                    }
                }).execute();
    }
}
