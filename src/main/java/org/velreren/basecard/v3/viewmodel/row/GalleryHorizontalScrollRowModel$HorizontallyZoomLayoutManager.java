/*
 * Lays out a horizontal row as an overlapping stack. Each adapter item gets a slot one step of
 * itemWidth - itemWidth / 2 apart, shifted by a shared scrollOffset, and only slots fully inside
 * the visible width are attached. onLayoutChildren measures item 0 to fix itemWidth and the scroll
 * range, then calls layoutItems. scrollHorizontallyBy clamps the offset and relays out everything,
 * while scrollToPosition and smoothScrollToPosition set the offset and then request a layout.
 * layoutItems shifts each item's right edge by zone, scales it from 1 down to 0.75 as |left| grows
 * and toggles a mask view.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.context.CardContext;
import com.iqiyi.danmaku.contract.util.Md5Verifier;
import debug.DebugLog;

public class GalleryHorizontalScrollRowModel$HorizontallyZoomLayoutManager extends LinearLayoutManager {
    
    /**
     * Decorated width of adapter item 0, measured in onLayoutChildren and used as the width of
     * every slot.
     */
    public int itemWidth = 0;
    
    public int zoomThreshold = 0;//距离多少px开始进行缩放
    
    /**
     * Virtual content width of (itemCount + 3) steps; for example, 10 items of width 300 give 13 ×
     * 150 = 1950.
     */
    public int totalScrollRange;
    
    
    /**
     * Current horizontal scroll in pixels, written by the scroll methods and read by layoutItems
     * to place every slot; layout does not reset it.
     */
    public int scrollOffset;
    
    
    protected GalleryHorizontalScrollRowModel$HorizontallyZoomLayoutManager() {
        super(null);
    }
    
    
    @Override
    public final boolean canScrollHorizontally() {
        throw null;
    }
    
    @Nullable
    @Override
    public final View findViewByPosition(int position) {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return null;
        }
        // Children are added from the highest adapter position down, so the last child holds the
        // lowest position and position p sits at index childCount - 1 - (p - lowest).
        final int firstChild = getPosition(getChildAt(childCount - 1));
        final int viewPosition = position - firstChild;
        if (viewPosition >= 0 && viewPosition < childCount) {
            final View child = getChildAt(childCount - 1 - viewPosition);
            if (getPosition(child) == position) {
                return child; // in pre-layout, this may not match
            }
        }
        // Falls back to the superclass search when the index arithmetic misses, as can happen in
        // pre-layout.
        return super.findViewByPosition(position);
    }
    
    @Override
    public final RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }
    
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The superclass layout runs first; its views are scrapped below and replaced by this
        // layout.
        super.onLayoutChildren(recycler, state);
        //如果没有item，直接返回
        //跳过preLayout，preLayout主要用于支持动画
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        
        detachAndScrapAttachedViews(recycler);
        
        // Only item 0 is measured, and all slot arithmetic assumes every item has that width.
        View scrape = recycler.getViewForPosition(0);
        measureChildWithMargins(scrape, 0, 0);
        
        itemWidth = getDecoratedMeasuredWidth(scrape);
        
        // The multiplier is 0, so zoomThreshold is 0 and layoutItems accepts only slots with left
        // >= 0 and right < visible width.
        zoomThreshold = (int) (itemWidth * 0.0F);
        
        totalScrollRange = (getItemCount() + 3) * (itemWidth - itemWidth / 2);
        
        layoutItems(scrollOffset, recycler, state);
    }
    
    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = dx;
        
        
        // dx is applied only while the offset is within the maximum, and the checks below clamp
        // the offset to [0, totalScrollRange - visibleWidth].
        if (scrollOffset <= totalScrollRange - getVisibleWidth()) {
            scrollOffset += dx;
        }
        
        // With range 1950 and visible width 1000 the maximum is 950, so offset 900 plus dx 100 is
        // clamped to 950 and 0 is returned, telling RecyclerView that nothing was consumed.
        if (scrollOffset > totalScrollRange - getVisibleWidth()) {
            scrollOffset = totalScrollRange - getVisibleWidth();
            result = 0;//最后一个item消失在屏幕内时，说明已经加载到底了，不需要再响应新的滑动了
        } else if (scrollOffset <= 0) {
            scrollOffset = 0;
            result = 0;
        }
        
        // Every scroll rebuilds the whole row: all views go to scrap and layoutItems re-adds the
        // visible ones at the new offset.
        detachAndScrapAttachedViews(recycler);
        layoutItems(scrollOffset, recycler, state);
        
        return result;
    }
    
    @Override
    public final void scrollToPosition(int position) {
        // Maps a position to the offset that puts its slot at left 0; for example, position 4 with
        // width 300 gives 600. The value is not clamped and takes effect in the layout that
        // requestLayout triggers.
        scrollOffset = position * (itemWidth - itemWidth / 2);
        DebugLog.debugFormat("scrollToPosition  " + scrollOffset);
        requestLayout();
    }
    
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Animates scrollOffset over 100 ms from its current value to the same target
        // scrollToPosition uses, and each frame requests a new layout.
        ValueAnimator animator = ValueAnimator.ofInt(scrollOffset, position * (itemWidth - itemWidth / 2));
        animator.setDuration(100L).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Integer) animation.getAnimatedValue();
                DebugLog.debugFormat("smoothScrollToPosition  " + scrollOffset);
                requestLayout();
            }
        });
        animator.start();
    }
    
    /**
     * Children are attached in descending adapter order, so the superclass's index-based first and
     * last results are swapped to report positions in adapter order.
     */
    @Override
    public final int findFirstVisibleItemPosition() {
        return super.findLastVisibleItemPosition();
    }
    
    @Override
    public final int findLastVisibleItemPosition() {
        return super.findFirstVisibleItemPosition();
    }
    
    @Override
    public final int findFirstCompletelyVisibleItemPosition() {
        return super.findLastCompletelyVisibleItemPosition();
    }
    
    @Override
    public final int findLastCompletelyVisibleItemPosition() {
        return super.findFirstCompletelyVisibleItemPosition();
    }
    
    public final int getVisibleWidth() {
        // Usable row width between the horizontal paddings, used as the viewport for visibility
        // and the scroll limit.
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }
    
    
    /**
     * 按滚动偏移从最后一个item往前布局可见的item，并根据位置设置缩放和蒙层
     */
    public final void layoutItems(int offset, RecyclerView.Recycler recycler, RecyclerView.State state) {
        
        int itemCount = getItemCount();
        
        // Nothing is laid out during pre-layout or when the adapter is empty.
        int visibleWidth = itemCount > 0 ? getVisibleWidth() : 0;
        if (itemCount > 0 && !state.isPreLayout()) {
            
            // Iterates from the last position down, so lower positions are added later and drawn
            // on top of higher ones.
            for (int i = itemCount - 1; i >= 0; i--) {
                
                //以（当前view的）左上角坐标布局
                int left = (itemWidth - itemWidth / 2) * i - offset;
                
                // Slots are one step apart, so neighbours overlap by about half a width; for
                // example, width 300 and offset 0 put item 2 at left 300.
                int right = left + itemWidth;
                boolean visible = right - visibleWidth < zoomThreshold && left >= -zoomThreshold;//该view是否可见
                if (visible) {
                    View item = recycler.getViewForPosition(i);
                    addView(item);
                    measureChildWithMargins(item, 0, 0);
                    int width = getDecoratedMeasuredWidth(item);
                    int height = getDecoratedMeasuredHeight(item);
                    // maxOffset is the largest leftward shift of a slot's right edge, item25Width
                    // is one step and max75Width is two steps.
                    int maxOffset = Md5Verifier.dpToPx(15.0F);
                    int item25Width = itemWidth - itemWidth / 2;
                    int max75Width = item25Width * 2;
                    
                    int outRightLeftWidth = left;
                    // Slots starting left of the viewport are pulled in by scale² × overshoot,
                    // with the overshoot capped at itemWidth and scale equal to the overshoot over
                    // a third of itemWidth.
                    if (outRightLeftWidth < 0) {
                        outRightLeftWidth = Math.abs(left);
                        
                        if (outRightLeftWidth > itemWidth) {
                            outRightLeftWidth = itemWidth;
                        }
                        
                        float scale = outRightLeftWidth / (itemWidth / 3F) / 1f;
                        right = (int) (right - scale * scale * outRightLeftWidth);
                        
                    } else if (left <= visibleWidth && left >= max75Width) {
                       
                        // From two steps up to the visible width the shift is maxOffset × (1 - q),
                        // where q is an integer quotient that stays 0 until left - max75Width
                        // reaches visibleWidth - left. With visible width 1000 and step 150, left
                        // 600 gives q 0 and the full shift, and left 650 gives q 1 and no shift.
                        right = right - maxOffset * (1 - (left - max75Width) / (visibleWidth - left));
                        
                    } else if (left >= item25Width && left < max75Width) {
                        
                        // Between one and two steps the shift grows linearly from 0 to maxOffset;
                        // for example, step 150, maxOffset 45 and left 225 give 45 × 75 / 150 =
                        // 22.
                        right = right - maxOffset * (left - item25Width) / item25Width;
                    }
                    // The item is re-anchored at its shifted right edge using its own measured
                    // width and laid out from the top of the row.
                    left = right - width;
                    
                    //将这个item布局出来
                    layoutDecoratedWithMargins(item, left, 0, right, height);
                    
                    
                    int maxLeftOffset = Md5Verifier.dpToPx(15.0F);
                    
                    //设置当前view的缩放效果和蒙层
                    int useThreshold = Math.abs(left);
                    
                    boolean unmasked = false;
                    float scale;
                    // Scale falls from 1 to 0.85 over the first step of |left|, then linearly to
                    // 0.75, which holds from two steps minus maxLeftOffset onward. For example,
                    // step 150 and maxLeftOffset 45 give 0.925 at 75 and about 0.80 at 200.
                    if (useThreshold < item25Width) {
                        scale = 1F - 0.15F * useThreshold / item25Width;
                        
                    } else if (useThreshold >= (max75Width - maxLeftOffset)) {
                        scale = 0.75F;
                       
                    } else {
                        scale = 0.85F - 0.1F * (useThreshold - item25Width) / (max75Width - maxLeftOffset - item25Width);
                        
                    }
                    
                    if (item != null) {
                        item.setScaleX(scale);
                        item.setScaleY(scale);
                    }
                    
                    // The mask is hidden only when left lies between minus
                    // Md5Verifier.dpToPx(60.0F) and one step, and it is shown for all other
                    // visible items.
                    if (left >= -Md5Verifier.dpToPx(60.0F) && left < item25Width) {
                        unmasked = true;
                    }
                    // Only RelativeLayout items are searched for the mask, by the id the card
                    // config returns for "mask"; its click listener is cleared in both states.
                    if (item instanceof RelativeLayout) {
                        View mask = item.findViewById(CardContext.getCardConfig().getId("mask"));
                        if (mask != null) {
                            if (unmasked) {
                                mask.setVisibility(View.GONE);
                                mask.setOnClickListener(null);
                            } else {
                                mask.setVisibility(View.VISIBLE);
                                mask.setOnClickListener(null);
                            }
                        }
                    }
                    
                    
                }
            }
        }
    }
    
}
