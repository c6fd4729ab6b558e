/*
 * Lets the first child of this FrameLayout keep a drag that runs along the axis of the nearest
 * ViewPager2 ancestor while the child can still scroll that way, and hands the drag to the
 * ancestors otherwise. Each intercept looks up the pager, checks the child's scroll range on the
 * pager's orientation, stores the down point, and on each move compares the offsets from that
 * point against the touch slop. It only toggles the parent's disallow-intercept flag and never
 * intercepts for itself.
 */
package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewParent
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /**
     * Only the first child is checked; with no children it is null and canChildScroll returns
     * false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null

    /**
     * Walks up the parent chain to the closest ViewPager2, giving null when there is none or the
     * chain leaves View types.
     */
    private val parentViewPager: ViewPager2?
        get() {
            var v = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v as ViewPager2?
        }

    fun canChildScroll(delta: Float, orientation: Int): Boolean {
        // The direction is the negated sign of delta: a delta of -1f checks direction 1 (toward
        // the end), and a delta of 0 checks direction 0.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        val pager = parentViewPager ?: return super.onInterceptTouchEvent(e)
        val orientation = pager.orientation
        // If the child cannot scroll either way along the pager axis, touch handling is left at
        // its default.
        if (!canChildScroll(-1f, orientation) && !canChildScroll(1f, orientation)) {
            return super.onInterceptTouchEvent(e)
        }

        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = e.x
                lastTouchY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - lastTouchX
                val dy = e.y - lastTouchY
                val isVpHorizontal = orientation == 0
                // The component along the pager axis is halved, so a horizontal pager with dx=30
                // and dy=20 gives 15 against 20.
                val scaledDx = Math.abs(dx) * if (isVpHorizontal) 0.5f else 1f
                val scaledDy = Math.abs(dy) * if (isVpHorizontal) 1f else 0.5f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    // This is true when the scaled movement runs mostly across the pager axis. In
                    // the example above, 20 > 15 releases the gesture to the parent.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // For a leftward drag, dx=-20 checks direction 1; the child keeps the drag
                        // only if it can scroll there.
                        if (canChildScroll(if (isVpHorizontal) dx else dy, orientation)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // lastTouch is never updated on move, so every offset is measured from the down point.
        return super.onInterceptTouchEvent(e)
    }
}
