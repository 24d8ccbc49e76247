package com.cytavel.moments.platform.loadmore;

/**
 * Holds the page index and whether more data exists for paged requests.
 */
public interface IPage {
  /**
   * @return 当前页码
   */
  int getPageIndex();

  /**
   * @return 是否还有更多数据
   */
  boolean hasMore();

  /**
   * 增加 page number
   */
  IPage nextPage();

  /**
   * 是否是 refresh
   */
  boolean refreshing();

  /**
   * 设置 是否还有更多数据
   */
  void setHasMore(boolean hasMore);

  /**
   * 设置 refresh
   */
  IPage setRefreshing();
}
