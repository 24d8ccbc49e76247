/*
 * Hides the refresh layout behind three steps: initView finds it in a view and attaches both
 * listeners, getRefreshLayout exposes it, and loadFinish ends its states after a request.
 */
package com.cytavel.moments.platform.loadmore;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface ILoadMoreLayoutFactory {
  RefreshLayout getRefreshLayout();

  void initView(View view, OnLoadMoreListener loadMoreListener, OnRefreshListener refreshListener);

  /**
   * 下拉请求结束，重置状态
   */
  void loadFinish(boolean isRefresh, boolean hasMore);
}
