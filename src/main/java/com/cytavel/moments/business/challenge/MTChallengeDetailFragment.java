package com.cytavel.moments.business.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTChallengeDetailItemAdapter;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.presenter.ChallengeFeedPresenter;
import com.cytavel.moments.business.challenge.presenter.ChallengeFeedView;
import com.cytavel.moments.business.challenge.presenter.FeedLikeContract;
import com.cytavel.moments.business.challenge.presenter.FeedLikePresenter;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.CommonActivity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.loadmore.IResponseStatus;
import com.cytavel.moments.platform.widget.SelectionListener;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.event.EventCenter;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.util.event.MTEventUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挑战赛详情页的最热（type 0）/最新（type 1）动态列表；下拉刷新由详情页发出的事件触发
 */
public class MTChallengeDetailFragment extends BaseLoadMoreFragment<RecyclerView> implements
        ChallengeFeedView.FeedListView,
        FeedLikeContract.FeedLikeView,
        SelectionListener<MTFeedEntity> {

    int type;
    String topicId;
    ChallengeFeedView presenter;
    FeedLikeContract likePresenter;
    MTChallengeDetailItemAdapter adapter;
    /**
     * True while this page posts its own like event, so its subscriber skips it.
     */
    boolean postingLike;

    @Override
    protected int getContentViewId() {
        return R.layout.mt_fragment_challenge_detail;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstance) {
        super.initView(rootView, savedInstance);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            topicId = bundle.getString("topicId");
        }
        // 下拉刷新由详情页负责，这里只加载更多
        mRefreshLayout.setEnableRefresh(false);

        mContentView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new MTChallengeDetailItemAdapter(getContext(), type, topicId);
        adapter.setSelectionListener(this);
        mContentView.setAdapter(adapter);

        presenter = new ChallengeFeedPresenter(getContext(), this);
        setPresenter(presenter);
        likePresenter = new FeedLikePresenter(getContext(), this);

        MTEventUtil.register(this);
        mPtr.refresh();
    }

    @Override
    public void onDestroyView() {
        MTEventUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * 详情页下拉刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefresh(EventCenter event) {
        if (event != null && event.getEventCode() == 1310722 && mPtr != null) {
            mPtr.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiked(MTEvent.MTFeedLikeStatus status) {
        if (postingLike || adapter == null || status == null || TextUtils.isEmpty(status.feedId)) return;
        int position = likePresenter.syncLikeStatus(adapter.getData(), status);
        if (-1 != position) {
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
        }
    }

    @Override
    public void requestList(IPage page) {
        if (!page.refreshing()) {
            UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_DETAIL_UPLOAD.setAddition("活动ID", topicId));
        }
        presenter.loadFeedList(page, type, topicId);
    }

    @Override
    public void showFeedList(ArrayList<MTFeedEntity> feeds, boolean refreshing, boolean hasMore) {
        mPtr.onResponse(adapter, feeds, refreshing, hasMore);
        finishHostRefresh(hasMore);
    }

    @Override
    public void loadFinish(boolean hasMore) {
        if (mPtr != null) {
            mPtr.loadFinish(hasMore);
        }
        finishHostRefresh(hasMore);
    }

    private void finishHostRefresh(boolean hasMore) {
        if (getActivity() instanceof IResponseStatus) {
            ((IResponseStatus) getActivity()).loadFinish(hasMore);
        }
    }

    @Override
    public void onSelectionChanged(MTFeedEntity feed, int viewId, int position) {
        if (feed == null) {
            return;
        }
        if (R.id.like_iv == viewId || R.id.like_count_tv == viewId) {
            UbtUtil.onClickEvent(getContext(), (feed.liked() ? MTClickBtnUbtValues.CLICK_DETAIL_FEED_UNLIKE
                    : MTClickBtnUbtValues.CLICK_DETAIL_FEED_LIKE).setAddition("活动ID", topicId));
            likePresenter.toggleLike(feed.getFeedId(), feed, position);
        } else if (R.id.image == viewId) {
            openBrowse(feed);
            UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_DETAIL_FEED_IMAGE.setAddition("活动ID", topicId));
        } else if (R.id.user_avatar_iv == viewId || R.id.user_name_tv == viewId) {
            if (!TextUtils.isEmpty(feed.getSendUserId())) {
                Intent data = new Intent();
                data.putExtra("isOwner", feed.isMe());
                data.putExtra("query_user_id", feed.getSendUserId());
                data.putExtra("CommonActivity_BG_COLOR", getResources().getColor(R.color.mt_color_ffffff));
                CommonActivity.newInstance(mActivity, data, 10);
                UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_DETAIL_USER_HEAD.setAddition("活动ID", topicId));
            }
        }
    }

    /**
     * 打开浏览页，从点击的动态开始
     */
    private void openBrowse(MTFeedEntity feed) {
        String feedId = feed.getFeedId();
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("topicId", topicId);
        params.putString("topic_main_title", feed.getMainTitle());
        params.putStringArray("FEED_GUID_LIST", new String[]{feedId});
        params.putStringArray("PRELOAD_IMGS", new String[]{feed.getCoverUrl()});
        params.putString("FEED_ID", feedId);
        MTChallengeBrowseActivity.start(getActivity(), params);
    }

    /**
     * 点赞成功：通知其它页面，再更新本条的点赞数和状态
     */
    @Override
    public void updateLikeStatus(MTFeedEntity feed, int position) {
        if (feed != null && adapter != null) {
            postingLike = true;
            EventBus.getDefault().post(new MTEvent.MTFeedLikeStatus(feed.getFeedId(), feed.liked(),
                    MTEvent.MTFeedLikeStatus.PAGE_LIST));
            postingLike = false;
            feed.updatePreferenceCount(feed.liked());
            adapter.notifyItemChanged(position);
        }
    }
}
