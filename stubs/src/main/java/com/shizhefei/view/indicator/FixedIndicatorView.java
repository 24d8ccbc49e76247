// Stand-in for ViewPagerIndicator 1.x's indicator.FixedIndicatorView: a horizontal strip of equal-width tabs
// (the views the adapter returns); clicking a tab selects it and tells the listener, the selected tab is
// setSelected(true) and styled through the OnTransitionListener, and the ColorBar is drawn under it.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private final Paint barPaint = new Paint();
    private IndicatorAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private OnTransitionListener onTransitionListener;
    private ColorBar scrollBar;
    private int selected;
    private int scrollPosition;
    private float scrollOffset;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        adapter.observer = new Runnable() {
            @Override
            public void run() {
                buildTabs();
            }
        };
        buildTabs();
    }

    private void buildTabs() {
        int count = adapter.getCount();
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            FrameLayout cell = (FrameLayout) getChildAt(i);
            View old = cell == null ? null : cell.getChildAt(0);
            View tab = adapter.getView(i, old, this);
            if (cell == null) {
                cell = new FrameLayout(getContext());
                cell.setOnClickListener(tabClick);
                addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            if (tab != old) {
                cell.removeAllViews();
                ViewGroup.LayoutParams lp = tab.getLayoutParams();
                cell.addView(tab, new FrameLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
                        lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, Gravity.CENTER));
            }
        }
        if (selected >= count) {
            selected = Math.max(0, count - 1);
        }
        updateTabs();
    }

    private final OnClickListener tabClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = indexOfChild(v);
            int pre = selected;
            if (index == pre) {
                return;
            }
            setCurrentItem(index, true);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(((ViewGroup) v).getChildAt(0), index, pre);
            }
        }
    };

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = ((ViewGroup) getChildAt(i)).getChildAt(0);
            tab.setSelected(i == selected);
            if (onTransitionListener != null) {
                onTransitionListener.onTransition(tab, i, i == selected ? 1f : 0f);
            }
        }
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnTransitionListener(OnTransitionListener listener) {
        onTransitionListener = listener;
        updateTabs();
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        // This stub ignores the anim flag, so the bar jumps straight to the new tab. The library
        // slides the bar across to the new tab when anim is true.
        selected = item;
        scrollPosition = item;
        scrollOffset = 0;
        updateTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the bar follows the swipe in this stub, and tab styles stay at 0 or 1 until
        // setCurrentItem runs. The library also calls the OnTransitionListener with in-between
        // percents while the pager scrolls, so tab colours and sizes blend from one tab to the
        // next.
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) {
            return;
        }
        View from = getChildAt(scrollPosition);
        float center = (from.getLeft() + from.getRight()) / 2f;
        int tabWidth = from.getWidth();
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View to = getChildAt(scrollPosition + 1);
            center += ((to.getLeft() + to.getRight()) / 2f - center) * scrollOffset;
        }
        float half = scrollBar.getWidth(tabWidth) / 2f;
        barPaint.setColor(scrollBar.getColor());
        canvas.drawRect(center - half, getHeight() - scrollBar.getHeight(), center + half, getHeight(), barPaint);
    }
}
