/*
 * Tunes how an AppBarLayout reacts to nested scrolls from a RecyclerView or a NestedScrollView.
 * onNestedFling decides whether a fling counts as consumed before handing it to the parent
 * behavior. onNestedPreScroll records whether the latest pre-scroll step had dy above 20, and
 * onStopNestedScroll uses that shared state to replay a fling with that step as the velocity.
 */
package com.cytavel.moments.command;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    private static final String TAG = FlingBehavior.class.getName();

    boolean flingPending = false;
    float  flingDeltaY = 0.0f;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        if (target instanceof RecyclerView && velocityY < 0) {
            // If we are already scrolled past the toppest item don't consume.
            final RecyclerView recyclerView = (RecyclerView) target;
            final int firstVisibleItemPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            // For example, a first visible adapter position of 0 or 1 gives false, which lets the
            // bar expand; a position of 5 gives true.
            consumed = firstVisibleItemPos > 1;
        }
        if (target instanceof NestedScrollView && velocityY > 0) {
            consumed = true;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Only the latest step counts: a step of 20 or less clears the flag, so a slow finish
        // cancels the replay.
        if (dy > 20) {
            flingPending = true;
            flingDeltaY = dy;
        } else {
            flingPending = false;
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target) {
        super.onStopNestedScroll(coordinatorLayout, appBarLayout, target);
        if (flingPending) {
            // With dy 35 this calls onNestedFling(..., 0, 35, true); a positive velocity skips the
            // RecyclerView branch.
            this.onNestedFling(coordinatorLayout, appBarLayout, target, 0, flingDeltaY, true);
        }
    }
}
