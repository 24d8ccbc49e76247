/*
 * Drives drag handling for the photo grid: it reorders and deletes entries in the photo list it
 * shares with the adapter, and tells a listener when to show, highlight or hide the delete bar. A
 * drag begins only when the owner calls startDrag; while dragging, onMove shifts photos between
 * positions and onChildDraw checks whether the item has reached the bottom delete zone. The
 * released flag is set when ItemTouchHelper asks for the settle animation time, and a released
 * item inside the zone is removed at that point. clearView then refreshes the adapter, resets the
 * bar and reports the end of the drag.
 */
package com.cytavel.moments.business.challenge.drag;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.cytavel.common.utils.DensityUtils;
import com.cytavel.moments.business.challenge.adapter.MTPhotoAdapter;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.Collections;
import java.util.List;

/**
 * 照片列表项目拖拽移动处理器{@link ItemTouchHelper}
 *
 */
public class PhotoDragCallback extends ItemTouchHelper.Callback {

    // 列表最大长度
    private int maxCount = 9;

    // 拖拽项目是否已释放（释放时会请求动画时长）
    private boolean released;

    // 拖拽与滑动方向标识
    private int dragFlags;
    /**
     * Both flags start at 0 and are only set for a staggered grid layout, so under any other
     * layout manager no movement is allowed.
     */
    private int swipeFlags;

    // 适配器
    private MTPhotoAdapter photoAdapter;
    private List<LocalMedia> photos;

    /**
     * 删除区域状态监听
     */
    public interface DragListener {

        // 删除区域的可见性态有变化监听
        void onDeleteVisibilityChanged(boolean visibility);

        // 项目是不是拖拽在删除区域之内发生变化监听
        void onDeleteZoneChanged(boolean contains);

        // 触击释放或者拖拽动作结束时
        void onDragEnd();
    }

    private DragListener listener;

    public PhotoDragCallback(MTPhotoAdapter photoAdapter, List<LocalMedia> photos) {
        this.photoAdapter = photoAdapter;
        this.photos = photos;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 取得列表项目数量（如果小于最大上限则需要增加上传按钮）
     **/
    public int getItemCount() {
        // With 5 photos and a limit of 9 this returns 6, counting the add cell; with 9 photos it
        // returns 9.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The owner starts drags through ItemTouchHelper.startDrag, not through ItemTouchHelper's
        // own long press.
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinding every cell after the drag keeps the grid consistent with the reordered or
        // shortened list.
        photoAdapter.notifyDataSetChanged();
        resetDragState();
        if (null != listener) {
            listener.onDragEnd();
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        final int fromPos = viewHolder.getAdapterPosition();
        final int toPos = target.getAdapterPosition();

        // Neither the source nor the target may be the "add" cell, which follows the photos while
        // there are fewer than 9; with 9 every photo moves.
        if (toPos < photos.size() && fromPos < photos.size()) {
            // 拖拽进行位置交换动作
            if (fromPos < toPos) {
                // Adjacent swaps shift every item in between by one: dragging from 0 to 2 over A,
                // B, C swaps 0 with 1, then 1 with 2, giving B, C, A.
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(photos, i, i + 1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(photos, i, i - 1);
                }
            }

            photoAdapter.notifyItemMoved(fromPos, toPos);
        }

        return true;
    }

    /**
     * The movement flags turn swiping off, so this has nothing to do.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag shows the bar; onChildDraw and resetDragState hide it again.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            // 触击已经有拖拽动作，则需要显示删除区域
            if (null != listener) {
                listener.onDeleteVisibilityChanged(true);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 瀑布流图片列表布局管理器：四个方向均可拖拽，不支持滑动
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // 拖拽项目释放时会请求动画时长，借此标识已释放
        released = true;

        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
        float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if(listener != null) {
            // 拖动距离达到底部删除区域（50dp）时视为进入删除区域
            if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom() - DensityUtils.dp2px(recyclerView.getContext(), 50)) {
                listener.onDeleteZoneChanged(true);
                if (released) {
                    viewHolder.itemView.setVisibility(View.INVISIBLE);
                    // The photo is removed while the released item is still over the zone, and the
                    // early return skips drawing the now hidden view.
                    photos.remove(viewHolder.getAdapterPosition());
                    photoAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());

                    resetDragState();
                    return;
                }
            } else {
                // An item hidden by an earlier delete no longer needs the bar, so the bar is
                // hidden.
                if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                    listener.onDeleteVisibilityChanged(false);
                }

                listener.onDeleteZoneChanged(false);
            }

            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * 重置拖拽和删除区域控制
     **/
    private void resetDragState() {
        if (null != listener) {
            listener.onDeleteZoneChanged(false);
            listener.onDeleteVisibilityChanged(false);
        }

        // Clearing the flag means the next drag starts as not released.
        released = false;
    }
}
