/*
 * Looks up the RefreshLayout with id ptrRefreshLayout inside the given view, enables load-more and
 * attaches both listeners, then later ends its refresh and load-more states. If initView never got
 * a non-null view, the layout is null and loadFinish does nothing.
 */
package com.cytavel.moments.platform.loadmore;

import android.support.annotation.Nullable;
import android.view.View;

import com.cytavel.moments.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshFactory implements ILoadMoreLayoutFactory {
  @Nullable private RefreshLayout mRefreshLayout;

  public RefreshLayout getRefreshLayout() {
    return mRefreshLayout;
  }

  @Override public void initView(View view, OnLoadMoreListener loadMoreListener,
      OnRefreshListener refreshListener) {

    if (view != null) {
      mRefreshLayout = (RefreshLayout) view.findViewById(R.id.ptrRefreshLayout);
      mRefreshLayout.setEnableLoadMore(true);
      mRefreshLayout.setOnLoadMoreListener(loadMoreListener);
      mRefreshLayout.setOnRefreshListener(refreshListener);
    }
  }

  /**
   * @param isRefresh 结束刷新
   * @param hasMore 关闭加载
   */
  @Override public void loadFinish(boolean isRefresh, boolean hasMore) {
    if (mRefreshLayout != null) {
      if (isRefresh) {
        mRefreshLayout.finishRefresh();
      }
      // hasMore true also clears the no-more flag, so loading works again after a refresh that
      // brings more pages.
      if (!hasMore) {
        mRefreshLayout.finishLoadMoreWithNoMoreData();
      } else {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setNoMoreData(false);
      }
    }
  }
}
