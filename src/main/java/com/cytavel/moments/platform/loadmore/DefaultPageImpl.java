/*
 * Keeps a one-based page counter and a has-more flag: nextPage advances the counter only while
 * hasMore is true, setRefreshing resets it to 1, and refreshing reports whether the counter is at
 * the first page.
 */
package com.cytavel.moments.platform.loadmore;

public class DefaultPageImpl implements IPage {

  private int pageIndex = 1;

  private boolean hasMore = true;

  @Override
  public int getPageIndex() {
    return pageIndex;
  }

  @Override
  public boolean hasMore() {
    return hasMore;
  }

  @Override
  public IPage nextPage() {
    if (hasMore) pageIndex++;
    return this;
  }

  @Override
  public boolean refreshing() {
    return 1 == pageIndex;
  }

  @Override
  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  @Override
  public IPage setRefreshing() {
    this.pageIndex = 1;
    return this;
  }
}
