/*
 * Shows the paged list of likes the user has received. BaseLoadMoreFragment drives paging:
 * requestList asks LikedPresenter for a page, and onDataLoaded passes each batch back through mPtr
 * into likedAdapter, adding a spacer header or an empty view once the last page arrives. Loading
 * starts only when the tab is shown to the user, either from setUserVisibleHint or, if the hint
 * came before the view existed, from initView. A tap on a row opens the liked post, and a tap on
 * an avatar or name opens the liker's profile.
 */
package com.cytavel.moments.business.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.MTDynamicDetailActivity;
import com.cytavel.moments.business.msg.presenter.LikedContract;
import com.cytavel.moments.business.msg.presenter.LikedPresenter;
import com.cytavel.moments.business.msg.adapter.MTMsgLikedItemAdapter;
import com.cytavel.moments.business.msg.model.entity.MTMsgLikedEntity;
import com.cytavel.moments.business.view.MTMsgEmptyView;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.CommonActivity;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息点赞列表
 */
public class MTMsgLikedFragment extends BaseLoadMoreFragment<RecyclerView>
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        LikedContract.LikedView {

    /**
     * Last visibility hint; lets initView start the first load when the hint arrived before the
     * view was built.
     */
    boolean userVisible;
    /**
     * Handed to the adapter when it is created; both click handlers read entries from it by
     * position.
     */
    List<MTMsgLikedEntity> likedEntities = new ArrayList<>();
    MTMsgLikedItemAdapter likedAdapter;

    /**
     * Created in initView, so requestList depends on initView having run first.
     */
    LikedContract presenter;

    /**
     * Starts a refresh through mPtr and logs a page view tagged with tab type 0; the prize and
     * official tabs use 1 and 2.
     */
    void refreshData() {
        mPtr.refresh();
        UbtUtil.onPageEvent(getActivity(), MTPageUbtValues.PAGE_TAB_MSG.addFlag("TAB类型", "0"));
    }

    @Override
    public void onDataLoaded(List<MTMsgLikedEntity> data, boolean isEnd, boolean success) {
        // Feeds the batch and its end and success flags to the load-more helper, which updates
        // likedAdapter.
        if (mPtr != null) {
            mPtr.onResponse(likedAdapter, data, isEnd, success);
        }

        // Only the last page decides the final layout: a non-empty batch adds a 10dp spacer
        // header, and an empty one installs the empty view.
        if (likedAdapter != null && isEnd) {
            if (data != null && data.size() > 0) {
                View headFooter = new View(mActivity);
                headFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(mActivity, 10)));
                likedAdapter.setHeaderView(headFooter);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 空视图
     */
    public void showEmptyView() {
        // Needs both the activity, to build the view, and the adapter that displays it.
        if (mActivity == null || likedAdapter == null) {
            return;
        }

        MTMsgEmptyView msgEmptyView = new MTMsgEmptyView(mActivity);
        msgEmptyView.populate(getString(R.string.mt_msg_liked_no));

        likedAdapter.setEmptyView(msgEmptyView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mt_ptr_base;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Vertical, non-reversed list.
        mContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        likedAdapter = new MTMsgLikedItemAdapter(likedEntities);
        likedAdapter.setOnItemChildClickListener(this);
        likedAdapter.setOnItemClickListener(this);
        mContentView.setAdapter(likedAdapter);

        // The presenter is set up before the refresh below, because that refresh ends in
        // requestList, which calls it.
        presenter = new LikedPresenter(mActivity, this);
        setPresenter(presenter);

        // Covers the case where the tab became visible before its view existed.
        if (userVisible) {
            refreshData();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // Only the avatar or the user name opens a profile; other child views in the row are
        // ignored here.
        if (R.id.user_avatar_iv == viewId || R.id.user_name_tv == viewId) {
            MTMsgLikedEntity likedEntity = likedEntities.get(position);
            if (likedEntity != null) {
                Intent data = new Intent();

                //主页： 表示他人
                data.putExtra("isOwner", false);
                //点赞者的id
                data.putExtra("query_user_id", likedEntity.getSendUserId());
                //页面背景色
                data.putExtra("CommonActivity_BG_COLOR", getResources().getColor(R.color.mt_color_ffffff));

                // Opens the profile of the user who sent the like, marked as not the viewer's own,
                // on a white background.
                CommonActivity.newInstance(mActivity, data, 10);

                UbtUtil.onClickEvent(getContext().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_LIKE_USER_HEAD);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MTMsgLikedEntity likedEntity = likedEntities.get(position);
        if (likedEntity != null) {
            // Opens the detail page of the liked post, identified by its feed guid.
            Bundle bundle = MTDynamicDetailActivity.createArguments(likedEntity.getFeedGuid());
            ActivityLauncher.startActivity(getContext(), MTDynamicDetailActivity.class, bundle);

            UbtUtil.onClickEvent(getContext().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_LIKE_COVER_IMG);
        }
    }

    @Override
    public void requestList(IPage page) {
        presenter.loadData(page, 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored first so initView can still act on the hint if the view has not been created yet.
        this.userVisible = isVisibleToUser;

        // isVisible() is false until the view is attached and shown, so this refresh never runs
        // before initView has set mPtr.
        if (isVisibleToUser && isVisible()) {
            refreshData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
