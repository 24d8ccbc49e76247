package com.cytavel.moments.platform.loadmore;

import android.view.View;

import java.util.List;

/**
 * Connects request results to the list adapter and the refresh layout state.
 */
public interface IRefreshLoadMoreDirector extends IResponseStatus {
  ILoadMoreLayoutFactory getLoadMoreLayoutFactory();

  /**
   * 请求结束，响应
   * adapter 填充 响应数据
   * 结束 refresh/loadmore 状态
   */
  <T> void onResponse(ILoadMoreListAdapter<T> adapter,
      List<T> list, boolean isRefresh, boolean hasMore);

  /**
   * Starts a refresh from page 1 through the request command, without using the layout.
   */
  void refresh();

  /**
   *  设置 LoadMoreLayoutBuilder
   */
  IRefreshLoadMoreDirector setLoadLayoutBuilder(LoadMoreLayoutBuilder builder);

  /**
   *  start initView's param
   */
  IRefreshLoadMoreDirector start(View view, boolean isDisplayRefresh);
}
