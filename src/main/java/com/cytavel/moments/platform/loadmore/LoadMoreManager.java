package com.cytavel.moments.platform.loadmore;

import android.view.View;

/**
 *          用法：
 *          <p>初始化：调用 initLoadMore()；</p>
 *          <p>请求回调：请求结束后执行 onResponse() 或 loadFinish()；</p>
 *          <p>刷新指令：调用 refresh()；</p>
 *          <p>DefaultPageImpl 存储请求页数 和 恢复刷新页数</p>
 */

public class LoadMoreManager {
  /**
   * @param autoRefresh 自动刷新
   */
  public static IRefreshLoadMoreDirector initLoadMore(View loadMoreLayout,
      boolean autoRefresh,
      IRequestListCommand requestListCommand) {
    return loadMoreLayout == null ? null : new DefaultRefreshLoadMoreDirector(requestListCommand)
        .start(loadMoreLayout, autoRefresh);
  }

  /**
   * 初始化下拉和上拉加载
   */
  public static IRefreshLoadMoreDirector initLoadMore(View loadMoreLayout,
      IRequestListCommand requestListCommand) {
    return initLoadMore(loadMoreLayout, false,
        requestListCommand);
  }
}
