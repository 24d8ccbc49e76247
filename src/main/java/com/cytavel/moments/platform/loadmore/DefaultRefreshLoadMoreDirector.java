/*
 * Turns a refresh layout's pull-down and load-more events into list requests and feeds the
 * responses back into an adapter. start lets the builder wire the layout to this object, and
 * onRefresh resets the builder's page to 1 while onLoadMore advances it, each before calling
 * requestList. onResponse then closes the layout state and fills the adapter. The builder's page
 * is the shared state, so start must run first to create it.
 */
package com.cytavel.moments.platform.loadmore;

import android.support.annotation.NonNull;
import android.view.View;

import com.cytavel.common.log.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Refresh And LoadMore 指令
 */
public class DefaultRefreshLoadMoreDirector
    implements IRefreshLoadMoreDirector, OnLoadMoreListener, OnRefreshListener {

  LoadMoreLayoutBuilder layoutBuilder;
  private IRequestListCommand requestCommand;

  public DefaultRefreshLoadMoreDirector(IRequestListCommand requestCommand) {
    this(requestCommand, new LoadMoreLayoutBuilder());
  }

  public DefaultRefreshLoadMoreDirector(IRequestListCommand requestCommand,
      LoadMoreLayoutBuilder loadLayoutBuilder) {
    this.requestCommand = requestCommand;
    this.layoutBuilder = loadLayoutBuilder;
  }

  @Override public ILoadMoreLayoutFactory getLoadMoreLayoutFactory() {
    return layoutBuilder.getLoadLayoutFactory();
  }

  @Override public void loadFinish(boolean hasMore) {
    if (layoutBuilder != null) {
      // Ends the pull-down animation only when the page is at index 1, and stores hasMore
      // afterwards for the next onLoadMore.
      layoutBuilder.getLoadLayoutFactory()
          .loadFinish(layoutBuilder.getPage().refreshing(), hasMore);
      layoutBuilder.getPage().setHasMore(hasMore);
    }
  }

  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    // Example: a default page at index 3 with hasMore true moves to 4 and page 4 is requested;
    // with no command or no more data the spinner is closed instead.
    if (requestCommand != null && layoutBuilder.getPage().hasMore()) {
      requestCommand.requestList(layoutBuilder.getPage().nextPage());
    } else {
      //异常情况，关闭加载
      loadFinish(false);
    }
  }

  @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    if (requestCommand != null) {
      requestCommand.requestList(layoutBuilder.getPage().setRefreshing());
    }
  }

  @Override public <T> void onResponse(ILoadMoreListAdapter<T> adapter, List<T> list,
      boolean isRefresh, boolean hasMore) {
    // Runs before the adapter update, so the layout state ends even when the adapter is null or
    // throws.
    loadFinish(hasMore);
    if (adapter != null) {
      // A null list becomes empty, so a refresh with no data clears the adapter.
      if (list == null) list = new ArrayList<>();
      if (isRefresh) {
        try {
          adapter.replaceData(list);
        } catch (Throwable e) {
          Logger.log("refresh",
              "==adapter 替换数据报错! isRefresh:" + isRefresh + " hasMore:" + hasMore
                  + " error:" + e.getMessage() + " list: " + list);
        }
      } else {
        try {
          adapter.addData(list);
        } catch (Throwable e) {
          Logger.log("refresh",
              "==adapter 增加数据报错! isRefresh:" + isRefresh + " hasMore:" + hasMore
                  + " error:" + e.getMessage() + " list: " + list);
        }
      }
    }
  }

  @Override public void refresh() {
    // onRefresh never reads its layout argument, so null is passed.
    onRefresh(null);
  }

  @Override public IRefreshLoadMoreDirector setLoadLayoutBuilder(LoadMoreLayoutBuilder builder) {
    this.layoutBuilder = builder;
    return this;
  }

  @Override public IRefreshLoadMoreDirector start(View view, boolean autoRefresh) {
    layoutBuilder.build(view, autoRefresh, this, this);
    return this;
  }
}
