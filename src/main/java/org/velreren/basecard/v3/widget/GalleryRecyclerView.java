/*
 * Horizontal RecyclerView gallery that lays out items with a linear manager and spaces them
 * evenly. It hands touch and scroll events to gallery listeners and runs a timed auto-scroll task
 * on a Handler. The timer is armed on attach and by setAutoScroll, and it is cancelled on detach
 * or before a new delay is set.
 */
package org.velreren.basecard.v3.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.holder.BlockViewHolder;
import deprecated.stubs.FeatureProvider;

import org.velreren.basecard.v3.viewmodel.row.FocusGroupRow;
import org.velreren.card.v3.R;

public class GalleryRecyclerView extends RecyclerView {
    public static final class GalleryAdapter extends Adapter<BlockViewHolder> {

    }

    public final LinearLayoutManager layoutManager;
    public static final int TAG_KEY = R.id.tag;

    public void setCardHelper(FeatureProvider cardHelper) {
    }

    public boolean autoScrolling;
    public boolean userScrolling;
    /**
     * Delay in milliseconds before each post of the auto-scroll task.
     */
    public int autoScrollDelay = 5000;
    public final Handler handler;

    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // When no item is fully visible, the position is -1, and the task only re-arms itself
            // for another delay.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= 0) {
                layoutManager.findFirstCompletelyVisibleItemPosition();
                throw null;
            } else {
                startAutoScroll();
            }
        }
    };

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        handler = new Handler();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setOnTouchListener(new GalleryTouchListener(this));
        addOnScrollListener(new GalleryScrollListener(this));
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Half the spacing on each side puts a full ITEM_SPACING between neighbours and
                // half of it at the row's ends.
                outRect.left = FocusGroupRow.ITEM_SPACING / 2;
                outRect.right = FocusGroupRow.ITEM_SPACING / 2;
            }
        });
    }

    /**
     * Overload that accepts only a GalleryAdapter.
     */
    public void setAdapter(@Nullable GalleryAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Does not remove a pending post, so two calls in a row queue the task twice. setAutoScroll
     * clears it first.
     */
    public final void startAutoScroll() {
        if (handler != null) {
            handler.postDelayed(autoScrollTask, autoScrollDelay);
        }
    }

    public void setAutoScroll(int delay) {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
        // A delay of zero or less only stops auto-scroll and keeps the old delay.
        if (delay > 0) {
            autoScrollDelay = delay;
            startAutoScroll();
        }
    }

    @Override
    public final void smoothScrollToPosition(int position) {
        // Uses the fixed-speed scroller for every programmatic smooth scroll.
        SpeedSmoothScroller smoothScroller = new SpeedSmoothScroller(getContext());
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }
}
