/*
 * Supplies a horizontal-refresh header that shows an empty strip and, instead of running its own
 * refresh, calls the callback's onRightRefreshing. onStart clears the dragged flag, and the first
 * onDragging afterwards fires the callback and sets the flag, so the callback runs at most once
 * between two onStart calls; onRefreshing and onReadyToRelease do nothing.
 */
package com.cytavel.moments.platform.horizontalrefresh.custom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cytavel.common.utils.DensityUtils;
import com.cytavel.moments.platform.horizontalrefresh.HRefreshCallBack;
import com.cytavel.moments.platform.horizontalrefresh.HRefreshHeader;

public class MTHRefreshHeader implements HRefreshHeader {

  public MTHRefreshHeader(Context context, HRefreshCallBack callBack) {
    this.callBack = callBack;
  }

  private HRefreshCallBack callBack;

  /**
   * The container is empty; it is 55dp wide and MATCH_PARENT high.
   */
  @Override @NonNull public View getView(ViewGroup parentView) {
    FrameLayout loadingView = new FrameLayout(parentView.getContext());
    loadingView.setLayoutParams(
        new FrameLayout.LayoutParams(DensityUtils.dp2px(parentView.getContext(), 55.0f), FrameLayout.LayoutParams.MATCH_PARENT));
    return loadingView;
  }

  boolean dragged;

  @Override public void onStart(int slideOffset, View contentView) {
    dragged = false;
  }

  @Override public void onRefreshing(View contentView) {

  }

  @Override public void onReadyToRelease(View contentView) {
  }

  @Override public void onDragging(float distance, float slideOffset, View contentView) {
    // With a null callback the flag stays false, so nothing is ever fired.
    if (!dragged && callBack != null) {
      callBack.onRightRefreshing();
      dragged = true;
    }
  }
}
