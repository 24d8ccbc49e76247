// Stand-in for SmartRefreshLayout 1.1's SmartRefreshLayout: a ViewGroup around one content view with a
// refresh header above it and a footer (a ClassicsFooter child, or a default one) below it. Pulling the content
// down at its top past the header starts a refresh; pulling up at its bottom past the footer, or scrolling a
// RecyclerView content to its end (auto load-more), starts a load-more. autoRefresh()/autoLoadMore() start them
// from code. The listeners run on the main thread; finishRefresh/finishLoadMore end the states, and the
// enable / no-more-data switches are kept.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, REFRESHING = 2, PULL_UP = 3, LOADING = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private TextView header;
    private ClassicsFooter footer;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private int state = NONE;

    private float downX, downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a ClassicsFooter child counts as the footer here; the library accepts any
            // footer implementation among the children.
            if (child instanceof ClassicsFooter) {
                footer = (ClassicsFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext(), null, 0);
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // The header is always a plain TextView made here, so a header child in the layout becomes
        // content or is skipped; the library recognises header children and otherwise creates a
        // default header view.
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setMinHeight((int) (getResources().getDisplayMetrics().density * 50));
        header.setTextColor(0xff666666);
        header.setText("下拉刷新");
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && enableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(edgeWidth, edgeHeight);
        footer.measure(edgeWidth, edgeHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        header.layout(0, getPaddingTop() - header.getMeasuredHeight(), width, getPaddingTop());
        int footerTop = height - getPaddingBottom();
        footer.layout(0, footerTop, width, footerTop + footer.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** Moves content, header and footer together: positive shows the header, negative the footer. */
    private void moveSpinner(float offset) {
        // Offsets are applied at once with no animation; the library animates the header and
        // footer open and closed.
        header.setTranslationY(offset);
        footer.setTranslationY(offset);
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && state == NONE;
    }

    /**
     * Pulls are detected only from intercepted touch events here; the library also drives them
     * from nested scrolling of the content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (state != NONE || Math.abs(dy) < touchSlop || Math.abs(dy) < Math.abs(dx)) {
                    break;
                }
                if (dy > 0 && enableRefresh && !canScroll(content, downX, downY, -1)) {
                    state = PULL_DOWN;
                    downY += touchSlop;
                    return true;
                }
                if (dy < 0 && enableLoadMore && !canScroll(content, downX, downY, 1)) {
                    state = PULL_UP;
                    downY -= touchSlop;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The offset is half the finger's travel, with no cap; the library damps the drag along a
        // curve and limits how far it goes.
        float dy = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return enableRefresh || enableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (state == NONE && Math.abs(dy) * 2 > touchSlop) {
                    state = dy > 0 && enableRefresh && !canScroll(content, downX, downY, -1) ? PULL_DOWN
                            : dy < 0 && enableLoadMore && !canScroll(content, downX, downY, 1) ? PULL_UP : NONE;
                }
                if (state == PULL_DOWN) {
                    moveSpinner(Math.max(0, dy));
                } else if (state == PULL_UP) {
                    moveSpinner(Math.min(0, dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN) {
                    state = NONE;
                    if (released && dy >= header.getMeasuredHeight()) {
                        startRefresh();
                    } else {
                        moveSpinner(0);
                    }
                } else if (state == PULL_UP) {
                    state = NONE;
                    if (released && -dy >= footer.getMeasuredHeight() && canLoadMore()) {
                        startLoadMore();
                    } else {
                        moveSpinner(0);
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * Whether the view under (x, y), or a scrolling view inside it, can still scroll in the direction
     * (-1 up, 1 down); a collapsed AppBarLayout counts as content scrolled away from the top.
     */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (direction < 0 && child instanceof AppBarLayout && child.getTop() < 0) {
                    return true;
                }
                float cx = x - view.getLeft() + view.getScrollX();
                float cy = y - view.getTop() + view.getScrollY();
                if (child.getVisibility() == VISIBLE && cx >= child.getLeft() && cx < child.getRight()
                        && cy >= child.getTop() && cy < child.getBottom()
                        && canScroll(child, cx, cy, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText("正在刷新...");
        moveSpinner(header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setLoading(true);
        moveSpinner(-footer.getMeasuredHeight());
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        if (state != NONE || !enableRefresh) {
            return false;
        }
        state = REFRESHING;
        // Only one post, with no delay or opening animation; the library can delay an auto refresh
        // and animates the header down before the listener runs.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        state = LOADING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == LOADING) {
                    startLoadMore();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // State and spinner reset at once; the library first shows a finished header and closes it
        // after a short delay.
        if (state == REFRESHING) {
            state = NONE;
            header.setText("下拉刷新");
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            state = NONE;
            footer.setLoading(false);
            moveSpinner(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // Attaching a listener turns load-more on even after setEnableLoadMore(false); the library
        // skips this once load-more was set by hand.
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }
}
