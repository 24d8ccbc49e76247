/*
 * Shows a user's profile page: a header with avatar, nickname and like count, above a paged list
 * of that user's feeds, or an empty-state header when there are none. initView reads isOwner and
 * an optional query_user_id from the arguments, builds the views and scroll fading, then asks
 * MinePresenter for the user and the first page. The presenter answers through showUserInfo,
 * showFeeds and removeFeed. Like taps change the item before the request is sent, and an EventBus
 * handler applies likes made on other pages. isOwner decides which controls show and which
 * analytics values are sent.
 */
package com.cytavel.moments.business.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.common.log.Logger;
import com.cytavel.common.util.DisplayUtils;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.MTChallengeBrowseActivity;
import com.cytavel.moments.business.challenge.dialog.DeleteCancelPopup;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTUserEntity;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.mine.adapter.MTMineAdapter;
import com.cytavel.moments.business.mine.contract.MineContract;
import com.cytavel.moments.business.mine.contract.MinePresenter;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.statusbar.StatusBarManager;
import com.cytavel.moments.platform.statusbar.barutils.BarUtils;
import com.cytavel.moments.platform.statusbar.v1.StatusBarHelper;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.util.ViewUtil;
import com.cytavel.moments.util.event.MTEvent;
import com.cytavel.moments.util.event.MTEventUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class MTMineFragment extends BaseLoadMoreFragment<RecyclerView> implements View.OnClickListener, TopBar.OnLeftActionClickListener, MineContract.View {

    private MinePresenter presenter;

    private TopBar topBar;

    private ImageView avatarIv;
    private TextView userNameTv;
    private TextView likeCountTv;
    private TextView editInfoTv;

    private MTMineAdapter adapter;
    /**
     * Starts as true and is then replaced from the arguments in initView. It controls the edit
     * button, the like-count click, the empty-state text and the analytics values.
     */
    private boolean isOwner = true;

    /**
     * True when hosted by MTChallengeBrowseActivity; the status bar is then made immersive and
     * fades along with the top bar.
     */
    private boolean isFromChallenge;
    /**
     * Scroll distance over which the top bar fades in, kept current by the header's layout
     * listener. While it is 0 or below, the scroll listener does nothing.
     */
    private int titleThreshold;

    /**
     * Read from the query_user_id argument or set by setQueryUserId, and passed to both the user
     * request and the feed request.
     */
    private String queryUserId; //点击他人头像时，用这个属性去查询详情

    /**
     * Added as an extra adapter header rather than as an adapter empty view.
     */
    private View emptyView;


    /**
     * Stores only isOwner. query_user_id must be added to the arguments separately or set later
     * through setQueryUserId.
     */
    public static Fragment newInstance(boolean isOwner) {
        Fragment fragment = new MTMineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOwner", isOwner);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The header is inflated with a null parent. The layout listener recomputes titleThreshold
     * each time the header is laid out.
     */
    @NonNull
    private View createHeaderView() {
        //创建头部
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.mt_item_mine_header, null);
        avatarIv = (ImageView) headerView.findViewById(R.id.image);
        userNameTv = (TextView) headerView.findViewById(R.id.user_name_tv);
        likeCountTv = (TextView) headerView.findViewById(R.id.like_count_tv);
        editInfoTv = (TextView) headerView.findViewById(R.id.edit_info_tv);

        likeCountTv.setEnabled(isOwner);//不是我 不能点赞

        //监听顶部图片高度
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleThreshold = ViewUtil.getLocation(headerView, this)[1];
                // For example, a header at y = 300px with 44dp = 132px at 3x density gives a
                // threshold of 168px. A y of 0 or less is kept, which turns fading off.
                if (titleThreshold > 0)
                    titleThreshold = titleThreshold - DisplayUtils.dp2px(getContext(), 44f);
            }
        });
        ViewUtil.setVisible(editInfoTv, isOwner); //是我 显示 修改按钮
        ViewUtil.setOnClickListener(this, likeCountTv, editInfoTv);
        return headerView;
    }

    /**
     * Built once; showFeeds decides when to add it. The text and the join button differ between
     * one's own page and another user's.
     */
    private void createEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.mt_mine_empty, null);
        TextView joinChallengeTv = (TextView) emptyView.findViewById(R.id.join_challenge_tv);
        TextView descTv = (TextView) emptyView.findViewById(R.id.desc_tv);
        descTv.setText(isOwner ? R.string.mt_user_hint_me : R.string.mt_user_hint_other);
        ViewUtil.setVisible(joinChallengeTv, isOwner);  //是我，显示参与挑战按钮
        ViewUtil.setOnClickListener(this, joinChallengeTv);
    }

    /**
     * The position is captured when the dialog opens. The same index goes to deleteFeed and comes
     * back through removeFeed.
     */
    private void showDeleteDialog(final int position) {
        final DeleteCancelPopup deletePopup = new DeleteCancelPopup(getActivity());
        deletePopup

                .setOnDeleteListener(new DeleteCancelPopup.OnDeleteListener() {
                    @Override
                    public void onClick() {
                        MTFeedEntity feedEntity = (MTFeedEntity) adapter.getItem(position);
                        presenter.deleteFeed(feedEntity.getGuid(), position);
                    }
                })
                .setDeleteText(R.string.mt_dynamic_detail_delete, R.color.mt_color_ff4b4b)
                .show();
    }

    @Override
    public void removeFeed(int position) {
        adapter.remove(position);
    }

    @Override
    public void showUserInfo(MTUserEntity entity) {
        // Your own profile uses the stored sex for the avatar. Other users get -1.
        int sex = (isOwner) ? HeadImageUtil.getUserSex(getContext()) : -1; //是我 优先大圆自己的性别
        HeadImageUtil.loadHeadImage(avatarIv, entity.getHeadImgUrl(), sex);
        userNameTv.setText(entity.getNickName());
        likeCountTv.setText(entity.getUserPreferenceCount());
        topBar.setTitle(entity.getNickName());
    }

    /**
     * Switches the page to another user. The same id, including null against null, returns without
     * reloading. Otherwise the list is cleared and a refresh is started. adapter and mPtr must
     * already exist, so call this only after initView.
     */
    public void setQueryUserId(String queryUserId) {
        if (TextUtils.equals(this.queryUserId, queryUserId)) {
            return;
        }
        this.queryUserId = queryUserId;
        adapter.replaceData(new ArrayList<>(1));
        mPtr.refresh();
    }

    /**
     * The empty header is added only when nothing is shown and the new page is empty; getParent
     * stops it being added twice. In every other case it is removed and mPtr merges the page.
     */
    @Override
    public void showFeeds(List<MTFeedEntity> list, boolean refresh, boolean hasMore) {
        if (StringUtils.isEmpty(list) && StringUtils.isEmpty(adapter.getData())) { //如果原先和新数据均为空，显示空视图
            if (emptyView.getParent() == null) {
                adapter.addHeaderView(emptyView);
            }
        } else {
            adapter.removeHeaderView(emptyView);
            mPtr.onResponse(adapter, list, refresh, hasMore);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.mt_fragment_mine;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);

        // Bundle.getBoolean returns false for a missing key, so isOwner becomes false if there are
        // arguments without it, and stays true if there are no arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isOwner = bundle.getBoolean("isOwner");
            queryUserId = bundle.getString("query_user_id");
        }

        topBar = (TopBar) contentView.findViewById(R.id.top_bar);
        topBar.setBackgroundColor(Color.argb(0, 0xFF, 0xFF, 0xFF));
        topBar.setOnLeftClickListener(this);
        topBar.setTitleColorValue(Color.argb(0, 0x00, 0x00, 0x00));

        isFromChallenge = (mActivity instanceof MTChallengeBrowseActivity);
        if (isFromChallenge) {
            StatusBarManager.get().onCreate(mActivity).changeStatusBarColor(mActivity, R.color.color_W);
            StatusBarManager.immersive(mActivity, 0f, topBar); //沉浸

            //内容区域下移状态栏高度
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mContentView.getLayoutParams();
            marginParams.topMargin = marginParams.topMargin + BarUtils.getStatusBarHeight(mActivity);
        }

        // The header is added to the adapter first, so the empty view, added later as a header,
        // sits below it.
        createEmptyView();
        View headerView = createHeaderView();
        mContentView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MTMineAdapter();
        adapter.addHeaderView(headerView);
        mContentView.setAdapter(adapter);

        //列表滚动
        mContentView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (titleThreshold <= 0) return;

                View view = adapter.getHeaderLayout();
                // The header's top goes negative as it scrolls off. With top -84 and threshold
                // 168, percent is 0.5 and alpha 127; from 168 onward alpha stays 255.
                int top = Math.abs(view.getTop());
                float percent = Math.min(1, top * 1f / titleThreshold);
                int value = (int) (percent * 255);
                topBar.setTitleColorValue(Color.argb(value, 0x00, 0x00, 0x00));
                topBar.setBackgroundColor(Color.argb(value, 0xFF, 0xFF, 0xFF));

                if (isFromChallenge)
                    StatusBarHelper.tintStatusBar(mActivity, Color.argb((int) (255 * percent), 255, 255, 255), 0f);  //渐变状态栏
            }
        });

        //设置点赞和删除动态事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MTFeedEntity feedEntity = (MTFeedEntity) MTMineFragment.this.adapter.getItem(position);
                int viewId = view.getId();
                if (viewId == R.id.like_count_tv) {
                    // The selected state from before the tap goes to the entity count, the view
                    // toggle and likeFeed. The row changes at once, without waiting for the
                    // server.
                    boolean isSelected = view.isSelected();
                    feedEntity.updatePreferenceCount(isSelected);
                    ((TextView) view).setText(String.valueOf(feedEntity.getPreferenceCount()));
                    view.setSelected(!isSelected);
                    presenter.likeFeed(feedEntity.getGuid(), isOwner, isSelected);
                } else if (viewId == R.id.more_iv) {
                    showDeleteDialog(position);
                }
            }
        });

        // The first load runs only for one's own page or when another user's id is known.
        // Otherwise nothing loads until setQueryUserId is called.
        presenter = new MinePresenter(mActivity, this);
        setPresenter(presenter);
        if (isOwner || !TextUtils.isEmpty(queryUserId)) { //他人的必须有id,一般不会为空
            presenter.loadUser(queryUserId);
            mPtr.refresh();
        }

        // Paired with unregister in onDestroyView, so like events arrive only while the view
        // exists.
        MTEventUtil.register(this);
    }

    /**
     * The left top-bar action returns to the first page or tab of a known host activity, and
     * finishes any other host.
     */
    @Override
    public void onAction() {
        final Activity activity = getActivity();
        if (activity instanceof MTChallengeBrowseActivity) {
            ((MTChallengeBrowseActivity) activity).setCurrentPage(0);
        } else if (activity instanceof MTMainActivity)
            ((MTMainActivity) activity).selectTab(0);
        else
            activity.finish();
    }

    /**
     * 111 is the request code onClick uses to open the info editor. When it returns, the owner's
     * user info is reloaded to pick up the new avatar.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && isOwner) {
            //头像修改后，重新获取下头像url
            presenter.loadUser(null);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.edit_info_tv) {
            UbtUtil.onEvent(getActivity().getApplicationContext(), MTClickBtnUbtValues.CLICK_MINE_EDIT_INFO);
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.cytavel.userbundle.business.setinfo.SetInfoActivity");
            startActivityForResult(intent, 111);
        } else if (vid == R.id.join_challenge_tv) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MTMainActivity) {
                MTMainActivity mainActivity = (MTMainActivity) activity;
                mainActivity.selectTab(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        MTEventUtil.unregister(this);
        super.onDestroyView();
    }

    /**
     * 点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLiked(MTEvent.MTFeedLikeStatus event) {

        // These checks cover events that arrive before initView has created the adapter and
        // presenter.
        if (adapter == null) return;
        if (event == null) return;
        if (presenter == null) return;
        if (TextUtils.isEmpty(event.feedId)) return;
        // Events with PAGE_MINE are the ones this page's own like request posts. That item was
        // already updated in onItemChildClick, so handling it again would count the like twice.
        if (event.pageId == MTEvent.MTFeedLikeStatus.PAGE_MINE) return;

        // index is a position in the data list. Adding the header count turns it into an adapter
        // position: data index 2 with one header refreshes adapter row 3.
        int index = presenter.updateFeedLike(adapter.getData(), event);
        if (-1 != index) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
    }

    /**
     * This and onResume both send the page-view event, so showing the page and resuming it are
     * both counted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UbtUtil.onEvent(getActivity(), isOwner ? MTPageUbtValues.PAGE_MINE : MTPageUbtValues.PAGE_MINE_OTHER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UbtUtil.onEvent(getActivity(), isOwner ? MTPageUbtValues.PAGE_MINE : MTPageUbtValues.PAGE_MINE_OTHER);
    }

    /**
     * Each page request also reloads the user, so a refresh updates the header as well as the
     * list.
     */
    @Override
    public void requestList(IPage listPage) {
        presenter.loadMyTopics(listPage, queryUserId);
        presenter.loadUser(queryUserId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isVisible()) {
            Logger.log("fm_mine", "==setUserVisibleHint visiable");
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
