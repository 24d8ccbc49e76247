package com.cytavel.moments.business.challenge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytavel.bundlelibrary.business.view.TopBar;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.adapter.MTChallengeListAdapter;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.model.entity.MTTopicFeedEntity;
import com.cytavel.moments.business.challenge.presenter.ChallengeListPresenter;
import com.cytavel.moments.business.challenge.presenter.ChallengeListView;
import com.cytavel.moments.platform.BaseLoadMoreFragment;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.ubt.MTPageUbtValues;

import java.util.ArrayList;

/**
 * 挑战赛列表（首页第一个Tab）：先显示缓存，再刷新；下拉刷新、上拉加载更多（maxId 游标）
 */
public class MTChallengeFragment extends BaseLoadMoreFragment<RecyclerView> implements
        ChallengeListView.ChallengeListCallback,
        MTChallengeListAdapter.ChallengeListMarker,
        MTChallengeListAdapter.ChallengeItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    ChallengeListView presenter;
    MTChallengeListAdapter adapter;
    ArrayList<MTChallengeItemInfo> items = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.mt_fragment_challenge;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstance) {
        super.initView(rootView, savedInstance);
        // 首页第一个Tab：标题栏左侧默认关闭页面，与返回键一致
        ((TopBar) rootView.findViewById(R.id.top_bar)).setTitle(getString(R.string.mt_challenge_list_title));

        mContentView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new MTChallengeListAdapter(getContext(), items, this, this);
        adapter.setOnItemChildClickListener(this);
        mContentView.setAdapter(adapter);

        presenter = new ChallengeListPresenter(mActivity, this);
        setPresenter(presenter);
        presenter.bindUser();
        // 先显示上次缓存的列表，再请求第一页
        presenter.loadCachedChallenges();
        mPtr.refresh();
    }

    @Override
    public void showChallengeList(ArrayList<MTChallengeItemInfo> items, boolean refreshing, boolean hasMore) {
        if (mPtr != null) {
            mPtr.onResponse(adapter, items, refreshing, hasMore);
        }
    }

    @Override
    public ArrayList<MTChallengeItemInfo> getItems() {
        return adapter == null ? null : new ArrayList<MTChallengeItemInfo>(adapter.getData());
    }

    @Override
    public void requestList(IPage page) {
        // Only a user's pull or scroll happens while resumed; the first load from initView is not
        // logged.
        if (isResumed()) {
            UbtUtil.onClickEvent(getContext(), page.refreshing()
                    ? MTClickBtnUbtValues.CLICK_LIST_REFRESH : MTClickBtnUbtValues.CLICK_LIST_UPLOAD);
        }
        presenter.loadChallengeList(page);
    }

    /**
     * 封面图打开浏览页（点击的动态在最前）；开头项、结尾项（查看更多）打开赛事详情
     */
    @Override
    public void onChallengeItemClick(MTChallengeItemInfo item, int position) {
        String[] guids = presenter.getVideoGuids(item, position);
        if (guids == null || guids.length == 0) {
            if (MTTopicFeedEntity.TYPE_END == item.getFeedList().get(position).getVType()) {
                UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_LIST_SCROLL
                        .setAddition("活动ID", item.getTopicGuid()));
            }
            openDetail(item);
            return;
        }
        Bundle params = new Bundle();
        params.putString("topicId", item.getTopicGuid());
        params.putString("topic_main_title", item.getMainTitle());
        params.putStringArray("FEED_GUID_LIST", guids);
        params.putStringArray("PRELOAD_IMGS", presenter.getCoverUrls(item, position));
        params.putString("FEED_ID", guids[0]);
        params.putBoolean("IS_FINISH", item.finished());
        MTChallengeBrowseActivity.start(getActivity(), params);

        UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_LIST_BIG_IMG
                .setAddition("活动ID", item.getTopicGuid()).setFlag("动态ID", guids[0]));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MTChallengeItemInfo item = (MTChallengeItemInfo) adapter.getItem(position);
        if (R.id.title_cl == view.getId() && item != null) {
            UbtUtil.onClickEvent(getContext(), MTClickBtnUbtValues.CLICK_LIST_JOIN
                    .setAddition("活动ID", item.getTopicGuid()));
            openDetail(item);
        }
    }

    private void openDetail(MTChallengeItemInfo item) {
        MTChallengeDetailActivity.start(getActivity(), item.getTopicGuid(), item.getPartakeCount(),
                item.getMainTitle(), item.getIsFinish());
    }

    @Override
    public void onResume() {
        super.onResume();
        UbtUtil.onEvent(getActivity(), MTPageUbtValues.PAGE_TAB_CHALLENGE_LIST);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UbtUtil.onEvent(getActivity(), MTPageUbtValues.PAGE_TAB_CHALLENGE_LIST);
        }
    }
}
