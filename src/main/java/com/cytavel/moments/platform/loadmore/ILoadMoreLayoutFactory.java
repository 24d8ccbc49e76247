package com.cytavel.moments.platform.loadmore;

import android.view.View;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Wraps the refresh layout so the director does not depend on a concrete widget.
 */
public interface ILoadMoreLayoutFactory {
  j getRefreshLayout();

  void initView(View view, d loadMoreListener, b refreshListener);

  /**
   * 下拉请求结束，重置状态
   */
  void loadFinish(boolean isRefresh, boolean hasMore);
}
