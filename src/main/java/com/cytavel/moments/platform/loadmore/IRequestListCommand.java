package com.cytavel.moments.platform.loadmore;

/**
 * 数据请求 指令协议
 */
public interface IRequestListCommand {
  /**
   * 数据请求指令 包含请求列表页 和 刷新页面
   */
  void requestList(IPage page);
}
