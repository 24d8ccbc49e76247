package com.cytavel.moments.platform.loadmore;

import android.support.annotation.Nullable;
import android.view.View;

import com.cytavel.moments.R;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Looks up the layout with id ptrRefreshLayout in the given view.
 */
public class SmartRefreshFactory implements ILoadMoreLayoutFactory {
  @Nullable private j mRefreshLayout;

  public j getRefreshLayout() {
    return mRefreshLayout;
  }

  @Override public void initView(View view, d loadMoreListener, b refreshListener) {

    // A null view leaves mRefreshLayout null, and loadFinish then does nothing.
    if (view != null) {
      // No null check after the lookup; the view must contain ptrRefreshLayout or the next line
      // throws.
      mRefreshLayout = (j) view.findViewById(R.id.ptrRefreshLayout);
      mRefreshLayout.j(true);
      mRefreshLayout.b(loadMoreListener);
      mRefreshLayout.b(refreshListener);
    }
  }

  /**
   * @param isRefresh 结束刷新
   * @param hasMore 关闭加载
   */
  @Override public void loadFinish(boolean isRefresh, boolean hasMore) {
    if (mRefreshLayout != null) {
      // The refresh indicator is finished only for a page-1 request; load-more only changes the
      // footer state.
      if (isRefresh) {
        mRefreshLayout.m();
      }
      // Both branches act on the footer depending on hasMore, whether or not the request was a
      // refresh.
      if (!hasMore) {
        mRefreshLayout.k();
      } else {
        mRefreshLayout.l();
        mRefreshLayout.i(false);
      }
    }
  }
}
