/*
 * Shows the paged list of official notices. requestList asks OfficialPresenter for a page, and
 * onDataLoaded routes each batch through mPtr into officialAdapter, adding a 10dp spacer header or
 * an empty view once the last page arrives. As on the other message tabs, the first load waits
 * until the tab is visible, starting either from setUserVisibleHint or from initView when the hint
 * came first. A tap on a notice logs its id and opens its link if it has one.
 */
package com.cytavel.moments.business.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.bundlelibrary.util.WebUtils;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.msg.presenter.OfficialContract;
import com.cytavel.moments.business.msg.presenter.OfficialPresenter;
import com.cytavel.moments.business.msg.adapter.MTMsgOfficialItemAdapter;
import com.cytavel.moments.business.msg.model.entity.MTMsgOfficialEntity;
import com.cytavel.moments.business.view.MTMsgEmptyView;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;

import java.util.List;

/**
 * 消息官方通知列表
 */
public class MTMsgOfficialFragment extends BaseLoadMoreFragment<RecyclerView>
        implements BaseQuickAdapter.OnItemClickListener,
        OfficialContract.OfficialView {

    /**
     * Created in initView; requestList relies on it being set.
     */
    OfficialContract presenter;

    MTMsgOfficialItemAdapter officialAdapter;

    /**
     * Last visibility hint; read by initView to start the first load if the tab was already shown.
     */
    boolean userVisible;

    /**
     * Refreshes through mPtr and logs a page view with tab type 2.
     */
    public void refreshData() {
        mPtr.refresh();
        UbtUtil.onPageEvent(getActivity(), MTPageUbtValues.PAGE_TAB_MSG.addFlag("TAB类型", "2"));
    }

    @Override
    public void onDataLoaded(List<MTMsgOfficialEntity> data, boolean isEnd, boolean success) {
        if (mPtr != null) {
            mPtr.onResponse(officialAdapter, data, isEnd, success);
        }
        // On the last page, data leads to a 10dp spacer header and no data leads to the empty
        // view.
        if (officialAdapter != null && isEnd) {
            if (data != null && data.size() > 0) {
                View headFooter = new View(mActivity);
                headFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(mActivity, 10)));
                officialAdapter.setHeaderView(headFooter);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 空视图
     */
    public void showEmptyView() {
        // Returns quietly when there is no activity or adapter to attach the empty view to.
        if (mActivity == null || officialAdapter == null) {
            return;
        }

        MTMsgEmptyView msgEmptyView = new MTMsgEmptyView(mActivity);
        msgEmptyView.populate(getString(R.string.mt_msg_notification_no));

        officialAdapter.setEmptyView(msgEmptyView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mt_ptr_base;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Unlike the like and prize tabs, this adapter gets no list from the fragment; rows reach
        // it only through mPtr.onResponse.
        officialAdapter = new MTMsgOfficialItemAdapter();
        officialAdapter.setOnItemClickListener(this);
        mContentView.setAdapter(officialAdapter);

        // Must be set before the refresh below, since the refresh ends in requestList.
        presenter = new OfficialPresenter(mActivity, this);
        setPresenter(presenter);
        if (userVisible) {
            refreshData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter itself, because this fragment keeps no list of its own.
        MTMsgOfficialEntity officialEntity = (MTMsgOfficialEntity) officialAdapter.getItem(position);
        UbtUtil.onClickEvent(getContext().getApplicationContext(), MTClickBtnUbtValues.CLICK_MSG_OFFICIAL_ITEM.setAddition("通知id", officialEntity.getGovMsgGuid()));
        // Notices without a link only log the click; those with a link open it through WebUtils.
        if (officialEntity != null
                && !TextUtils.isEmpty(officialEntity.getLinkUrl())) {
            WebUtils.openUrl(mActivity, officialEntity.getLinkUrl());
        }

    }

    @Override
    public void requestList(IPage page) {
        presenter.loadData(page);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before checking visibility so initView can still react to it later.
        this.userVisible = isVisibleToUser;

        // Refreshes only once the view is shown, so mPtr has been set by initView.
        if (isVisibleToUser && isVisible()) {
            refreshData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
