/*
 * ItemTouchHelper callback that reorders a list of strings by drag, moving entries in items step
 * by step as the dragged row passes others. The row scales up to 1.2 while held and back on
 * release, and the new order is then posted on EventBus2 as pp_upload_pic_exchange. The animating
 * flag, set when ItemTouchHelper asks for an animation duration and cleared after release, stops
 * drawing a row dragged below the list while the helper animates. Swiping is off, and drag
 * directions come from getMovementFlags.
 */
package app.photo.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import livedata.EventBus2;
import livedata.TypedEvent;
import photo.preview.DragCallback;
import photo.select.PhotoSelectAdapter;

public final class PhotoDragCallback extends ItemTouchHelper.Callback {

    // 拖拽监听
    public DragCallback dragListener;
    // 数据List
    public List<String> items;
    // 是否正在拖拽动画
    public boolean animating;
    // 开始移动的位置
    public int fromPosition;
    // 移动到目标位置
    public int toPosition;

    /**
     * Passed to makeMovementFlags as the drag directions; while it is 0, no drag is allowed.
     */
    public int swipeFlags;

    /**
     * Duration in milliseconds used by animateScale.
     */
    public int animDuration;

    /**
     * Receives the move and full-refresh notifications, so it must be set before any drag starts.
     */
    public PhotoSelectAdapter adapter;

    /**
     * A long press does not start a drag, so drags must be started by code calling
     * ItemTouchHelper.startDrag.
     */
    @Override
    public final boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Left empty because getMovementFlags allows no swipe directions.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        List<String> data = items;
        try {
            fromPosition = src.getAdapterPosition();
            toPosition = target.getAdapterPosition();
            // Adjacent swaps move one entry and shift the rest: moving from 1 to 3 in [a,b,c,d]
            // swaps 1 with 2, then 2 with 3, giving [a,c,d,b].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; ++i) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; --i) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // A single move notification matches the net effect of the swaps.
            adapter.notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when the move threw, so the helper treats the drag as having moved.
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Grows the held row from 1.0 to 1.2 scale, only when a dragListener is set.
        if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
            // 放大
            if (dragListener != null) {
                animateScale(viewHolder.itemView, 1f, 1.2f);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public final void clearView(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Posted so the full refresh, the shrink and the event run after the current RecyclerView
        // pass instead of inside clearView.
        recyclerView.post(new Runnable() {
            @Override
            public final void run() {
                adapter.notifyDataSetChanged();
                DragCallback callback = dragListener;
                // Clearing the flag lets onChildDraw draw rows below the list again.
                animating = false;
                if (callback != null) {
                    animateScale(viewHolder.itemView, 1.2f, 1.0f);
                    // Listeners of pp_upload_pic_exchange receive items in their new order;
                    // nothing is posted when there is no dragListener.
                    EventBus2.post(new TypedEvent<>("pp_upload_pic_exchange", items), false);
                }
            }
        });
    }

    @Override
    public final long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // ItemTouchHelper asks for this duration when it starts a settle animation, so the flag
        // marks one as running.
        animating = true;
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    public final void animateScale(View scale, float start, float end) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(scale, "scaleX", start, end);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(scale, "scaleY", start, end);
        scaleXAnimator.setDuration(animDuration);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleSet.start();
    }

    @Override
    public final void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Without a dragListener the default drawing is skipped, so the row does not follow the
        // finger.
        if (dragListener != null) {
            // 拖到列表底部以下且动画进行中时不再绘制
            if (dY >= recyclerView.getHeight() - viewHolder.itemView.getBottom()) {
                if (animating) {
                    return;
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so grids get all four directions too;
        // other managers keep the previous swipeFlags value.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }

        // The second argument 0 turns swiping off.
        return makeMovementFlags(swipeFlags, 0);
    }
}
