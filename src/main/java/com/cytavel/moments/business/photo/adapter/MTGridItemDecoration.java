/*
 * Adds space pixels between grid columns and rows but none at the outer edges. RecyclerView asks
 * for each child's offsets; the span count comes from a grid or staggered grid manager and stays 1
 * for any other manager. The column is taken from the adapter position, so the split is right only
 * when items fill each row in order.
 */
package com.cytavel.moments.business.photo.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格间距：列与列、行与行之间留出 space 像素，外边缘不留。
 * Each of n columns gives up (n-1)*space/n horizontally, so the cells stay equal in width.
 */
public class MTGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public MTGridItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        }
        // 格子等高，按位置顺序排列，列号即位置对列数取余
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and space 30, column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Each cell loses 20 and every gap is 20+10 or 10+20,
        // which is 30.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // 第一行之外的每一行与上一行隔开
        outRect.top = position >= spanCount ? space : 0;
    }
}
