/*
 * Turns raw touches on a RecyclerView into item click and long-press callbacks. It feeds every
 * event to a gesture detector and maps the touch point to the holder of the child view under it.
 * onInterceptTouchEvent returns false, so the RecyclerView keeps scrolling and its children still
 * receive the events; the detector only observes them.
 */
package com.cytavel.moments.business.challenge.drag;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通用{@link RecyclerView}中的{@link RecyclerView.ViewHolder}项的触击事件监听
 *
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * 定义手势检测类
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        // 返回手势事件是否执行
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // 根据触摸坐标获取当前触摸的View
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // 如果这个child存在
            if (child != null) {
                // 得到当前View在RecyclerView中的ViewHolder
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                // 执行回调方法
                onItemClick(vh);
            }
            // A tap on empty space between items finds no child and calls nothing, but the tap is
            // still reported as handled.
            return true;
        }

        // 长按事件监听
        @Override
        public void onLongPress(MotionEvent e) {
            // 获得我们手指按下时的坐标，根据坐标获得当前触碰的View
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // 如果触碰位置存在View
            if (view != null) {
                // 获取当前View在RecyclerView中的ViewHolder
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // 调用抽象方法
                onItemLongClick(holder);
            }
        }
    }

    // 自定义手势识别器
    private GestureDetectorCompat gestureDetector;

    // 保存RecyclerView的成员变量
    private RecyclerView recyclerView;

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongClick(RecyclerView.ViewHolder viewHolder);

    /*
     * RecyclerItemTouchListener的构造函数
     */
    public RecyclerItemTouchListener(RecyclerView view) {
        this.recyclerView = view;
        // The inner listener reads the recyclerView field, so that field is assigned before the
        // detector is built.
        gestureDetector = new GestureDetectorCompat(this.recyclerView.getContext(), new GestureListener());
    }

    /**
     * Requests from children to stop interception are ignored, since this listener never
     * intercepts.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * 让手势检测类的对象接管触屏事件
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * 让手势检测类的对象接管触屏事件
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }
}
