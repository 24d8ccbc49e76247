/*
 * Shows the paged list of prizes the user has won and lets unclaimed prizes be claimed from the
 * list. PrizeListPresenter pages the list into prizeAdapter through mPtr. PrizeReceiveHandlerImpl
 * handles a claim and reports back through onReceiveStatusChanged. Separately, a main-thread
 * MTPrizeStatusEntity event finds the matching row by award record guid, marks it received and
 * redraws it; that subscription is registered in initView and removed in onDestroyView. Loading
 * waits for tab visibility as on the other message tabs, and the empty view's selection sends the
 * user to MTMainActivity.
 */
package com.cytavel.moments.business.msg;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.common.log.Logger;
import com.cytavel.common.utils.DensityUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.main.MTMainActivity;
import com.cytavel.moments.business.msg.presenter.PrizeListContract;
import com.cytavel.moments.business.msg.presenter.PrizeListPresenter;
import com.cytavel.moments.business.msg.presenter.PrizeReceiveContract;
import com.cytavel.moments.business.msg.presenter.PrizeReceiveHandlerImpl;
import com.cytavel.moments.business.msg.adapter.MTMsgPrizeItemAdapter;
import com.cytavel.moments.business.msg.model.entity.MTMsgPrizeEntity;
import com.cytavel.moments.business.prize.MTPrizeDetailActivity;
import com.cytavel.moments.business.prize.model.entity.MTPrizeStatusEntity;
import com.cytavel.moments.business.view.MTMsgEmptyView;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.platform.widget.SelectionListener;
import com.cytavel.moments.ubt.MTPageUbtValues;
import com.cytavel.moments.util.event.MTEventUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中奖列表
 */
public class MTMsgPrizeFragment extends BaseLoadMoreFragment<RecyclerView>
        implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemClickListener,
        PrizeListContract.PrizeListView,
        PrizeReceiveContract.PrizeReceiveListener,//领取结果
        SelectionListener {

    /**
     * Last visibility hint; lets initView start the first load when the tab was shown before its
     * view existed.
     */
    boolean userVisible;
    /**
     * Given to the adapter at creation; the click handlers read rows from it by position.
     */
    List<MTMsgPrizeEntity> prizeEntities = new ArrayList<>();
    MTMsgPrizeItemAdapter prizeAdapter;

    /**
     * listPresenter pages the list; receivePresenter claims one prize and answers through this
     * fragment as its listener.
     */
    PrizeListContract listPresenter;
    PrizeReceiveContract receivePresenter;

    /**
     * Refreshes through mPtr and logs a page view with tab type 1.
     */
    void refreshData() {
        mPtr.refresh();
        UbtUtil.onPageEvent(getActivity(), MTPageUbtValues.PAGE_TAB_MSG.addFlag("TAB类型", "1"));
    }

    @Override
    public void onReceiveStatusChanged(MTPrizeStatusEntity statusEntity, int position) {
        if (prizeAdapter != null) {
            prizeAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDataLoaded(List<MTMsgPrizeEntity> data, boolean isEnd, boolean success) {
        if (mPtr != null) {
            mPtr.onResponse(prizeAdapter, data, isEnd, success);
        }
        // The last page gets a 15dp footer in the same colour as the refresh layout's background
        // when it has data, and the empty view when it has none.
        if (prizeAdapter != null && isEnd) {
            if (data != null && data.size() > 0) {
                View headFooter = new View(mActivity);
                headFooter.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_Gb, null));
                headFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(mActivity, 15)));
                prizeAdapter.setFooterView(headFooter);
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * 空视图
     */
    public void showEmptyView() {
        // Returns without effect when the activity or the adapter is not available yet.
        if (mActivity == null || prizeAdapter == null) {
            return;
        }

        MTMsgEmptyView msgEmptyView = new MTMsgEmptyView(mActivity);
        // The empty view gets its own colour over the refresh layout's background and reports
        // selections to onSelectionChanged.
        msgEmptyView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_W, null));
        msgEmptyView.setSelectionListener(this);
        msgEmptyView.populate(getString(R.string.mt_msg_prize_no));

        prizeAdapter.setEmptyView(msgEmptyView);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mt_ptr_base;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        ((View) mRefreshLayout).setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.color_Gb, null));

        mContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        prizeAdapter = new MTMsgPrizeItemAdapter(mActivity, prizeEntities);
        mContentView.setAdapter(prizeAdapter);
        prizeAdapter.setOnItemChildClickListener(this);
        prizeAdapter.setOnItemClickListener(this);

        // The receive handler is not passed to setPresenter; it is kept apart from paging.
        receivePresenter = new PrizeReceiveHandlerImpl(mActivity, this);

        listPresenter = new PrizeListPresenter(mActivity, this);
        setPresenter(listPresenter);

        // Starts the first load if the visibility hint arrived before the view.
        if (userVisible) {
            refreshData();
        }

        //注册
        registerEvent();
    }

    /**
     * 奖品领取状态变化后刷新对应条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPrizeReceive(MTPrizeStatusEntity statusEntity) {
        // Logs each delivery before any checks, including events that match no row.
        Logger.log("event", "== onEventPrizeReceive(); msg");
        // A status without an award record guid cannot identify a row, so it is ignored.
        if (statusEntity != null
                && !TextUtils.isEmpty(statusEntity.getAwardRecordGuid())
                && prizeAdapter != null) {

            // Reads the adapter's current rows; this local list shadows the field of the same
            // name.
            List<MTMsgPrizeEntity> prizeEntities = prizeAdapter.getData();
            if (prizeEntities != null) {
                //查询待更新的索引
                int position = -1;
                // A linear scan that stops at the first row whose guid matches.
                for (int i = 0, size = prizeEntities.size(); i < size; i++) {

                    MTMsgPrizeEntity prizeEntity = prizeEntities.get(i);
                    if (prizeEntity != null && TextUtils.equals(prizeEntity.getAwardRecordGuid(), statusEntity.getAwardRecordGuid())) {
                        position = i;

                        //更新状态
                        prizeEntity.setReceiveStatus(MTPrizeStatusEntity.RECEIVE_STATUS_RECEIVED);
                        prizeEntity.setSubTitle(statusEntity.getSubTitle());
                        prizeEntity.setUsefulLifeEndDate(statusEntity.getUsefulLifeEndDate());

                        // Only the first match is updated; any later row with the same guid is
                        // left unchanged.
                        break;
                    }
                }

                //通知BaseQuickAdapter刷新 某一行
                if (-1 != position) {
                    // Adapter positions count header rows, so the data index is shifted: with one
                    // header, row 2 becomes adapter position 3.
                    int headerViewsCount = prizeAdapter.getHeaderLayoutCount();
                    int adapterPosition = position + headerViewsCount;
                    prizeAdapter.notifyItemChanged(adapterPosition);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super so no status event reaches a fragment whose view is being
        // destroyed.
        unRegisterEvent();

        super.onDestroyView();
    }

    private void registerEvent() {
        MTEventUtil.register(this);
    }

    private void unRegisterEvent() {
        MTEventUtil.unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        int viewId = view.getId();
        // Only the row's action view starts a claim, and only after initView has created the
        // receive handler.
        if (R.id.action == viewId && receivePresenter != null && prizeEntities != null) {
            MTMsgPrizeEntity prizeEntity = prizeEntities.get(position);
            //未领取
            if (prizeEntity != null
                    && prizeEntity.getReceiveStatus() == MTPrizeStatusEntity.RECEIVE_STATUS_NOT_YET) {
                receivePresenter.receivePrize(mActivity, prizeEntity, position);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // A tap anywhere else on the row opens the prize detail for its award record guid.
        MTMsgPrizeEntity prizeEntity = prizeEntities.get(position);
        if (prizeEntity != null) {
            MTPrizeDetailActivity.start(mActivity, prizeEntity.getAwardRecordGuid());
        }
    }

    @Override
    public void onSelectionChanged(Object o, int currentItem, int beforeItem) {
        // Any selection in the empty view, whatever its items, launches MTMainActivity with 0 and
        // an empty string.
        MTMainActivity.start(mActivity, 0, "");
    }

    @Override
    public void requestList(IPage page) {
        // Hands the paging state to the list presenter.
        listPresenter.loadData(page);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Kept so initView can start loading if the view is created after the tab is shown.
        this.userVisible = isVisibleToUser;

        // Refreshes only while the view is shown, which guarantees initView has set mPtr.
        if (isVisibleToUser && isVisible()) {
            refreshData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
