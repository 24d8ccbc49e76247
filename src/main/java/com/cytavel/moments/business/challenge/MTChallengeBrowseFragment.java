/*
 * Shows a topic's feeds one per screen in a vertically paging RecyclerView, with paging triggered
 * by scroll position rather than by the refresh layout. initView reads topic and feed ids from the
 * arguments and seeds the feeds list. It then wires the adapter, top bar, guide animation and two
 * presenters, and asks TopicFeedPresenter for the argument feeds. Both presenters are constructed
 * with this fragment as their view, so showFeeds and updateLikeStatus are their callbacks. Like
 * changes from other pages arrive over EventBus. lastPosition, set whenever scrolling stops,
 * drives markFeedRead and getCurrentFeed, and MTChallengeBrowseActivity reads the latter.
 */
package com.cytavel.moments.business.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.bundlelibrary.business.dialog.AdvertDialog;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.common.log.Logger;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTChallengeBrowseAdapter;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.presenter.FeedLikeContract;
import com.cytavel.moments.business.challenge.presenter.FeedLikePresenter;
import com.cytavel.moments.business.challenge.presenter.ImagePreloader;
import com.cytavel.moments.business.challenge.presenter.TopicFeedContract;
import com.cytavel.moments.business.challenge.presenter.TopicFeedPresenter;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.statusbar.StatusBarManager;
import com.cytavel.moments.platform.verticalviewpager.ViewPagerLayoutManager;
import com.cytavel.moments.platform.widget.SelectionListener;
import com.cytavel.moments.receiver.MTCommonReceiver;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.ActivityLauncher;
import com.cytavel.moments.util.FrameAnimator;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.util.PrefsUtil;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.util.event.MTEventUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MTChallengeBrowseFragment extends BaseLoadMoreFragment<RecyclerView> implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener, TopicFeedContract.TopicFeedView, FeedLikeContract.FeedLikeView, SelectionListener {

    String topicId;
    String topicTitle;
    String[] feedGuids;
    String[] preloadImages;
    TopicFeedContract challengePresenter;
    FeedLikeContract likePresenter;
    private MTCommonReceiver receiver;
    /**
     * Adapter position last visible when scrolling came to rest. It starts at 0, the seeded blank
     * entity.
     */
    private int lastPosition;
    AdvertDialog guideDialog;
    ImagePreloader feedPreloader;

    /**
     * The same list object is handed to ImagePreloader and to the adapter. The click handlers
     * index it directly by adapter position.
     */
    ArrayList<MTFeedEntity> feeds = new ArrayList<>();
    MTChallengeBrowseAdapter adapter;

    /**
     * The right action opens the topic detail page only when topicId is non-empty. The left action
     * finishes the host activity if the fragment is still attached.
     */
    private TopBar createTopBar(View rootView) {

        TopBar topBar = rootView.findViewById(R.id.top_bar);
        topBar.setOnRightActionClickListener(new TopBar.OnRightActionClickListener() {
            @Override
            public void onAction() {
                if(!TextUtils.isEmpty(topicId)){
                    Intent intent = new Intent(getContext(),
                            MTChallengeDetailActivity.class);
                    intent.putExtras(MTChallengeDetailActivity.buildArguments(topicId,topicTitle, 0));
                    startActivity(intent);

                    UbtUtil.addClickEvent(getActivity().getApplicationContext(),
                            MTClickBtnUbtValues.CLICK_BROWSE_DYNAMIC.setAddition("活动ID", topicId));
                }

            }
        });
        topBar.setOnLeftClickListener(new TopBar.OnLeftActionClickListener() {
            @Override
            public void onAction() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        TextView tips = topBar.findViewById(R.id.right_action);
        // Shadow of radius 20, offset one pixel down, in black at alpha 128 of 255, roughly half
        // opacity.
        tips.setShadowLayer(20, 0, 1, Color.argb(128, 0, 0, 0));
        return topBar;
    }

    /**
     * Calls the presenter only for a feed not yet read, so coming to rest again on a read feed
     * sends nothing. position must be a valid index into feeds.
     */
    private void markFeedRead(int position) {
        if (null != challengePresenter && null != feeds) {
            MTFeedEntity feedNeedRead = feeds.get(position);
            if (null != feedNeedRead && !feedNeedRead.isRead()) {
                challengePresenter.markFeedRead(topicId, feedNeedRead);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mt_fragment_challenge_browse;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstance) {
        super.initView(rootView, savedInstance);
        registerAuthReceiver();

        Bundle bundle = getArguments();
        if (null != bundle) {
            topicId = bundle.getString("topicId");
            topicTitle = bundle.getString("topic_main_title");
            feedGuids = bundle.getStringArray("FEED_GUID_LIST");
            preloadImages = bundle.getStringArray("PRELOAD_IMGS");
            String feedId = bundle.getString("FEED_ID");
            UbtUtil.addPageEvent(getActivity(), MTPageUbtValues.PAGE_CHALLENGE_BROWSE.addAddition("动态ID", feedId).addFlag("活动ID", topicId));
        }

        // Pull-to-refresh is off and load-more never fires on its own; the scroll listener below
        // calls onLoadMore when the user nears the end.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableAutoLoadMore(false);

        // One feed per page, paged vertically. The scroll listener casts this manager to
        // LinearLayoutManager, so it must be one.
        mContentView.setLayoutManager(new ViewPagerLayoutManager(getContext(),
                ViewPagerLayoutManager.VERTICAL));
        // Argument-supplied image URLs are preloaded before any feed data is requested.
        // preloadImages is null when there were no arguments or they lacked the key.
        feedPreloader = new ImagePreloader(feeds);
        feedPreloader.preloadUrls(mActivity.getApplicationContext(), preloadImages);

        // Seeds one blank entity, so index 0 exists for getCurrentFeed and markFeedRead before any
        // loaded feeds arrive.
        feeds.add(new MTFeedEntity());
        adapter = new MTChallengeBrowseAdapter(feeds, bundle);
        mContentView.setAdapter(adapter);
        mContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work happens only once the list has settled; positions passed mid-fling are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager.findLastVisibleItemPosition();

                    // Only forward moves are logged, preloaded and may page ahead. Moving back
                    // only updates lastPosition and marks the feed read.
                    if (position > lastPosition) {
                        UbtUtil.addClickEvent(getContext(), MTClickBtnUbtValues.CLICK_BROWSE_SCROLL_UP.setFlag("动态ID", feeds.get(position).getFeedGuid())
                                .setAddition("活动ID", topicId));


                        // Images around the new position are preloaded first. The paging check
                        // follows: with 10 items, position 8 gives 9 >= 9 and calls onLoadMore,
                        // while position 7 gives 8 and does not.
                        if (feedPreloader != null) {
                            feedPreloader.preloadAround(mActivity.getApplicationContext(), position);
                        }

                        // 滑到倒数第二条时提前加载下一页
                        if ((position + 1) >= adapter.getItemCount() - 1 && mPtr != null
                                && mPtr instanceof com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) {
                            ((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) mPtr).onLoadMore(mRefreshLayout);
                        }
                    }
                    // Updated in both directions, then the feed now on screen is marked read.
                    lastPosition = position;
                    markFeedRead(lastPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        adapter.setSelectionListener(this);
        TopBar topBar = createTopBar(rootView);
        StatusBarManager.get().onCreate(mActivity).changeStatusBarColor(mActivity, R.color.color_W);
        StatusBarManager.immersive(mActivity, 0f, topBar);

        // Runs before the presenters exist; the guide depends only on the stored and current user
        // ids.
        showGuide();
        // Registered with the base class through setPresenter; loadFeedInfos then requests the
        // feeds named in the arguments.
        challengePresenter = new TopicFeedPresenter(getContext(), this);
        setPresenter(challengePresenter);

        likePresenter = new FeedLikePresenter(getContext(), this);

        challengePresenter.loadFeedInfos(topicId, feedGuids);
        // Registered after likePresenter exists, because onEventLiked uses it. onDestroyView
        // undoes this.
        MTEventUtil.register(this);
    }

    @Override
    public void onDestroy() {
        // If onDestroyView already ran, unregisterAuthReceiver does nothing here, because receiver
        // was cleared.
        super.onDestroy();
        if (guideDialog != null) guideDialog.dismiss();
        unregisterAuthReceiver();

    }

    /**
     * Event bus and receiver registrations are tied to the view, matching where they are made in
     * initView.
     */
    @Override
    public void onDestroyView() {
        MTEventUtil.unregister(this);
        unregisterAuthReceiver();
        super.onDestroyView();
    }

    /**
     * Only like events from other pages are applied here; this page marks its own with PAGE_BROWSE in
     * updateLikeStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiked(MTEvent.MTFeedLikeStatus status) {
        // A null adapter means initView has not run; events without a feed id are dropped.
        if (adapter == null || status == null || TextUtils.isEmpty(status.feedId)) return;
        // 忽略本页自己发出的点赞事件
        if (status.pageId != MTEvent.MTFeedLikeStatus.PAGE_BROWSE) {
            // syncLikeStatus yields an index into the adapter data, or -1 when nothing matched.
            // The header count is added to get the adapter position.
            int position = likePresenter.syncLikeStatus(adapter.getData(), status);
            Logger.log("event", "==onEventLiked(); browse: postion:" + position + " id:" + status.feedId);
            if (-1 != position) {
                adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            }
        }
    }

    /**
     * The guide appears whenever the id saved under mt_guide_used differs from
     * HeadImageUtil.getUserId(). For example, with stored id a and logged-in id b it shows. Once
     * the animation finishes it saves b, so b does not see it again.
     */
    private void showGuide() {
        String userId = getGuideUsed();
        String loginId = HeadImageUtil.getUserId();
        if (!TextUtils.equals(userId, loginId)) {
            Context context = getContext();
            final ImageView guideView = (ImageView) LayoutInflater.from(context).inflate(R.layout.mt_item_guide, null);
            AdvertDialog.Builder builder = new AdvertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setContentView(guideView);
            // A guide already on screen is not replaced.
            if (guideDialog == null || !guideDialog.isShowing()) {
                guideDialog = builder.create(R.style.mt_advertDialog);
                // However the dialog is dismissed, the animation stops and the view is hidden.
                guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        hideGuideView(guideView);
                        Drawable drawable = guideView.getDrawable();
                        drawable.setVisible(false, false);
                    }
                });
                guideDialog.show();

                // Two animations run in sequence. When the upward one finishes, its callback
                // starts the leftward one and returns false, so the upward one stops.
                FrameAnimator.playFrames(guideView, R.drawable.mt_anim_guide_up, new FrameAnimator.FrameCallback() {
                    @Override
                    public boolean canContinue() {
                        // 播放左滑动效
                        FrameAnimator.playFrames(guideView, R.drawable.mt_anim_guide_left, new FrameAnimator.FrameCallback() {
                            @Override
                            public boolean canContinue() {
                                // 播放结束, 是否允许继续播放
                                boolean loop = true;
                                // Returning true keeps the leftward animation looping while the
                                // view or dialog is missing. Otherwise the guide closes, the user
                                // id is saved and playback stops.
                                if (guideView == null || guideDialog == null) {
                                    loop = true;
                                } else {
                                    hideGuideView(guideView);
                                    guideDialog.dismiss();
                                    PrefsUtil.putValue(getContext(), "mt_guide_used", HeadImageUtil.getUserId());
                                    loop = false;
                                }
                                return loop;
                            }
                        });
                        // 播放结束, 是否允许继续播放
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Stops an AnimationDrawable and hides the view without removing it; a view with no drawable
     * is only made invisible.
     */
    private void hideGuideView(ImageView guideView) {
        Drawable drawable = guideView.getDrawable();
        if (null != drawable) {
            drawable.setVisible(false, false);
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            }
        }
        guideView.setVisibility(View.INVISIBLE);
    }

    /**
     * Any failure reading or casting the preference yields an empty string, which differs from a
     * logged-in id, so the guide shows.
     */
    private String getGuideUsed() {
        String userId = "";
        try {
            userId = (String) PrefsUtil.getValue(getContext(), "mt_guide_used", "");
        } catch (Throwable e) {
        }
        return userId;
    }

    /**
     * Reached both from adapter child clicks and from the adapter's SelectionListener. Each
     * view-id test is a separate if rather than else-if.
     */
    public void handleFeedClick(MTFeedEntity feedEntity, int viewId, int position) {
        if (R.id.user_avatar_iv == viewId ||
                R.id.user_name_tv == viewId) {
            if (null == mActivity || null == feedEntity) {
                return;
            }
            // Avatar and name taps require the host to be MTChallengeBrowseActivity.
            MTChallengeBrowseActivity ac = (MTChallengeBrowseActivity) mActivity;

            if (TextUtils.isEmpty(feedEntity.getSendUserId())) {
                return;
            }
            // Moves the pager to index 1. When that is the last page, the activity's
            // onPageSelected hands the current feed's sender to the mine page.
            ac.setCurrentPage(1);

            UbtUtil.addClickEvent(getContext(), MTClickBtnUbtValues.CLICK_BROWSE_USER_HEAD.setAddition("活动ID", topicId));
        }
        if (R.id.topic_ll == viewId) {
            Intent intent = new Intent(getContext(),
                    MTChallengeDetailActivity.class);
            intent.putExtras(MTChallengeDetailActivity.buildArguments(topicId,topicTitle, 0));
            startActivity(intent);

            UbtUtil.addClickEvent(getContext(), MTClickBtnUbtValues.CLICK_BROWSE_TOPIC.setAddition("活动ID", topicId));
        }

        if (R.id.slogon_tv == viewId) {
            if (null != feedEntity) {
                if (!TextUtils.isEmpty(feedEntity.getFeedGuid())) {
                    Bundle bundle = MTDynamicDetailActivity.createArguments(feedEntity.getFeedGuid());
                    ActivityLauncher.startActivity(getContext(), MTDynamicDetailActivity.class, bundle);
                    UbtUtil.addClickEvent(getContext(), MTClickBtnUbtValues.CLICK_BROWSE_TOPIC_CONTENT.setAddition("活动ID", topicId));
                }
            }
        }

        if (R.id.like_iv == viewId) {
            if (null != likePresenter && null != feedEntity && !TextUtils.isEmpty(feedEntity.getFeedGuid())) {
                // The topic id is stamped on the entity before the like is toggled.
                feedEntity.setTopicGuid(topicId);
                likePresenter.toggleLike(feedEntity.getFeedGuid(), feedEntity, position);
            }
        }

        if (R.id.participate_iv == viewId) {
            // challengePresenter has no null check here, so this relies on initView having run.
            challengePresenter.checkBannedAndPublish(topicId,topicTitle);
            UbtUtil.addClickEvent(getActivity().getApplicationContext(), MTClickBtnUbtValues.CLICK_BROWSE_CHALLENGE_JOIN.setAddition("活动ID", topicId));
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position indexes feeds directly, with no header offset.
        handleFeedClick(feeds.get(position), view.getId(), position);
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Long presses on image views offer to save the feed's cover; the press is reported as
        // consumed for every view.
        if (view instanceof ImageView) {
            if (null != feeds) {
                MTFeedEntity feedEntity = feeds.get(position);
                if (null != feedEntity) {
                    challengePresenter.showSaveImageDialog(feedEntity.getCoverUrl(), mActivity);
                }
            }
        }
        return true;
    }

    @Override
    public void onSelectionChanged(Object t, int viewId, int position) {
        handleFeedClick((MTFeedEntity) t, viewId, position);
    }

    @Override
    public void showFeeds(List<MTFeedEntity> list, boolean clearList, boolean hasMore) {
        // mPtr applies the batch to the adapter; when the list is replaced, the preloader is reset
        // too.
        mPtr.onResponse(adapter, list, clearList, hasMore);
        if (clearList && null != feedPreloader) {
            feedPreloader.reset();
        }

        // The first feed of each non-empty batch is logged as viewed.
        if (!StringUtils.isEmpty(list)) {
            UbtUtil.addClickEvent(getContext(), MTClickBtnUbtValues.CLICK_BROWSE_SCROLL_UP.setFlag("动态ID",
                    list.get(0).getFeedGuid()).setAddition("活动ID", topicId));
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app process
     * arrive. Each result opens the publish page for this topic.
     */
    private void registerAuthReceiver() {
        receiver = new MTCommonReceiver();
        receiver.setListener(new MTCommonReceiver.AutonymResultListener() {

            @Override
            public void onAutonymResult(Intent intent) {
                Bundle bundle = MTPublishActivity.createArguments(topicId,topicTitle);
                ActivityLauncher.startActivity(getContext(), MTPublishActivity.class, bundle);
            }
        });

        IntentFilter filter = new IntentFilter("com.cytavel.userbundle.autonym.result");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
    }

    private void unregisterAuthReceiver() {
        if (null != receiver) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            // Clearing receiver makes a second call do nothing, as when onDestroyView is followed
            // by onDestroy.
            receiver = null;
        }
    }

    /**
     * Returns the feed at the last position seen at rest, stamped with the topic id, or null when
     * feeds is empty.
     */
    public MTFeedEntity getCurrentFeed() {

        MTFeedEntity feedEntity = null;
        if (!StringUtils.isEmpty(feeds)) {
            feedEntity = feeds.get(lastPosition);
            // This changes the stored entity itself.
            feedEntity.setTopicGuid(topicId);
        }
        return feedEntity;

    }

    /**
     * The event carries PAGE_BROWSE so this page's own subscriber skips it; the count is updated
     * locally before redrawing.
     */
    @Override
    public void updateLikeStatus(MTFeedEntity feed, int position) {
        if(null != feed && null != adapter) {
            EventBus.getDefault().post(new MTEvent.MTFeedLikeStatus(feed.getFeedId(),
                    feed.liked(), MTEvent.MTFeedLikeStatus.PAGE_BROWSE));
            feed.updatePreferenceCount(feed.liked());
              adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void requestList(IPage page) {
        // With no topicId, no page request is made.
        if (!TextUtils.isEmpty(topicId)) {
            challengePresenter.loadTopicFeeds(page, topicId, feedGuids);
        }
    }
}
