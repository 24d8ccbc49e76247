/*
 * Lets request code end the loading state, passing whether more pages remain.
 */
package com.cytavel.moments.platform.loadmore;

public interface IResponseStatus {
  /**
   * 下拉请求结束，重置状态
   */
  void loadFinish(boolean hasMore);
}
