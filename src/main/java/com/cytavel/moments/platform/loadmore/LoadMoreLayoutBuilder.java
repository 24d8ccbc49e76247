/*
 * Holds the page and layout factory that a director shares, and wires a view into a refresh
 * layout. build creates a DefaultPageImpl and a SmartRefreshFactory only where setPage or
 * setLayoutFactory left none. It then initializes the factory with both listeners and starts a
 * refresh automatically if that was requested and a layout was found. Call the setters before
 * build, or the defaults are created.
 */
package com.cytavel.moments.platform.loadmore;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * LoadMore Layout Builder：构建 ViewGroup
 */
public class LoadMoreLayoutBuilder {

  ILoadMoreLayoutFactory loadLayoutFactory;

  private IPage page;

  private boolean autoRefresh = false;

  public void build(View view, boolean isDisplayRefresh, OnLoadMoreListener loadMoreListener,
      OnRefreshListener refreshListener) {
    // A page kept from an earlier build keeps its counter, since it is not recreated.
    if (page == null) {
      page = new DefaultPageImpl();
    }
    if (loadLayoutFactory == null) {
      loadLayoutFactory = new SmartRefreshFactory();
    }

    loadLayoutFactory.initView(view, loadMoreListener, refreshListener);
    setAutoRefresh(isDisplayRefresh);
    RefreshLayout refreshLayout = loadLayoutFactory.getRefreshLayout();
    //自动刷新
    if (getAutoRefresh() && refreshLayout != null) {
      refreshLayout.autoRefresh();
    }
  }

  public boolean getAutoRefresh() {
    return autoRefresh;
  }

  public ILoadMoreLayoutFactory getLoadLayoutFactory() {
    return loadLayoutFactory;
  }

  public IPage getPage() {
    return page;
  }

  public LoadMoreLayoutBuilder setAutoRefresh(boolean autoRefresh) {
    this.autoRefresh = autoRefresh;
    return this;
  }

  public LoadMoreLayoutBuilder setLayoutFactory(ILoadMoreLayoutFactory layoutFactory) {
    this.loadLayoutFactory = layoutFactory;
    return this;
  }

  public LoadMoreLayoutBuilder setPage(IPage page) {
    this.page = page;
    return this;
  }
}
