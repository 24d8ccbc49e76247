/*
 * Lays items out in one non-reversed line in the given orientation and attaches a PagerSnapHelper
 * when the RecyclerView attaches, so each scroll settles on a single whole item, like a pager.
 */
package com.cytavel.moments.platform.verticalviewpager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one item per page, like a ViewPager.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * One helper for the life of this manager, bound in onAttachedToWindow.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Done after super so the snapping starts once this manager is attached to the view.
        snapHelper.attachToRecyclerView(view);
    }
}
