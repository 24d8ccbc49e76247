package com.cytavel.moments.platform.horizontalrefresh;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

/**
 * A header shown beside the content while it is pulled sideways.
 */
public interface HRefreshHeader {

    /**
     * Must not return null; the view is built for parentView.
     */
    @NonNull
    View getView(ViewGroup parentView);

    void onStart(int slideOffset, View contentView);

    void onDragging(float distance, float slideOffset, View contentView);

    void onReadyToRelease(View contentView);

    void onRefreshing(View contentView);
}
