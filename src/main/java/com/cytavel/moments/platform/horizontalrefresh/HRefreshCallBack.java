package com.cytavel.moments.platform.horizontalrefresh;

/**
 * Receives the sideways pull made from the right edge of the content.
 */
public interface HRefreshCallBack {

    /**
     * The content was pulled from the right edge.
     */
    void onRightRefreshing();
}
