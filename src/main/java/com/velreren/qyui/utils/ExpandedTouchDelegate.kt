/*
 * Routes touches that land on a parent ViewGroup to one of several target child views, whose touch
 * areas are widened by per-view padding and by the system touch slop. On ACTION_DOWN it reuses the
 * previous target if the touch still falls inside that target's padded bounds. Otherwise it
 * rebuilds each candidate's bounds in the parent's coordinates and picks the first whose widened
 * hit rectangle contains the point. Later events of the gesture go to that remembered target, with
 * their coordinates rewritten to the target's centre or to a point outside it. ACTION_CANCEL
 * forgets the target.
 */
package com.velreren.qyui.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import java.lang.ref.WeakReference

/**
 *
 * @param viewGroup     设置触摸代理的父布局
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class ExpandedTouchDelegate(private val viewGroup: ViewGroup) :
    TouchDelegate(Rect(), viewGroup) {

    private val enabled = true

    /**
     * Per-target state. The view is held through a WeakReference so this delegate does not keep
     * the view alive. The lateinit array and rectangles must be assigned before the first
     * ACTION_DOWN scan reads them.
     */
    private inner class TouchDelegateInfo {
        var view: WeakReference<View>? = null
        lateinit var location: IntArray
        lateinit var padding: Rect
        lateinit var touchBounds: Rect
        lateinit var hitRect: Rect
    }

    /**
     * Reused buffer for the parent's window position, refreshed on each scan so that targets can
     * be mapped into the parent's coordinate space.
     */
    private val rootLocation = IntArray(2)
    private val touchSlop: Int = ViewConfiguration.get(viewGroup.context).scaledTouchSlop

    private var delegates: ArrayList<TouchDelegateInfo>? = null
    /**
     * Target chosen at the last ACTION_DOWN. MOVE, UP and pointer events go to it, and it stays
     * set until the next DOWN or a CANCEL.
     */
    private var currentTarget: TouchDelegateInfo? = null

    init {
        // Registers itself on construction and replaces any touch delegate the parent already had,
        // so the parent's onTouchEvent hands its events here.
        viewGroup.touchDelegate = this
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled) {
            return false
        }
        val x = event.x.toInt()
        val y = event.y.toInt()
        var handled = false
        var delegateView: View? = null
        var sendToDelegate = true
        var touchInfo: TouchDelegateInfo?
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                //1、优先检查当前接管触摸事件的区域
                touchInfo = currentTarget
                // Fast path: keep the previous target while its view is still alive and the touch
                // lies inside its padded bounds, which are narrower than the slop-widened hit
                // rect.
                if (touchInfo?.view?.get() == null || !touchInfo.touchBounds.contains(x, y)) {
                    touchInfo = null
                    //2、获取全部接管触摸事件区域
                    if (delegates != null && delegates!!.isNotEmpty()) {
                        viewGroup.getLocationInWindow(rootLocation)
                        for (delegateInfo in delegates!!) {
                            val hitRect = delegateInfo.hitRect
                            var rect: View? = null
                            val weakReference = delegateInfo.view
                            if (weakReference != null) {
                                rect = weakReference.get()
                            }
                            val location = delegateInfo.location
                            val touchBounds = delegateInfo.touchBounds
                            if (rect != null) {
                                rect.getLocationInWindow(location)
                                touchBounds.set(
                                    rect.left,
                                    rect.top,
                                    rect.right,
                                    rect.bottom
                                )
                                // Converts the view's rectangle into parent coordinates. Example:
                                // a 40x40 view at window (100,200) under a parent at (0,50) gives
                                // (100,150,140,190). Padding of 10 on each side makes
                                // (90,140,150,200), and a touch slop of 8 widens the hit rect to
                                // (82,132,158,208).
                                touchBounds.offsetTo(
                                    location[0] - rootLocation[0],
                                    location[1] - rootLocation[1]
                                )
                                touchBounds.left -= delegateInfo.padding.left
                                touchBounds.right += delegateInfo.padding.right
                                touchBounds.top -= delegateInfo.padding.top
                                touchBounds.bottom += delegateInfo.padding.bottom
                                hitRect.set(touchBounds)
                                //扩充
                                hitRect.inset(-touchSlop, -touchSlop)
                            }
                            // The first match in list order wins, so overlapping targets resolve
                            // by their order in delegates. An entry whose view is gone is skipped,
                            // even though its old rects remain.
                            if (weakReference?.get() != null && delegateInfo.hitRect.contains(x, y)) {
                                touchInfo = delegateInfo
                                break
                            }
                        }
                    }
                }
                // Set to null when nothing matched, so the later events of this gesture are not
                // forwarded.
                currentTarget = touchInfo
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                touchInfo = currentTarget
                if (touchInfo?.view?.get() != null && touchInfo.touchBounds.contains(x, y)) {
                    if (touchInfo.view?.get() == null || !touchInfo.hitRect.contains(x, y)) {
                        // 超出扩充区域，事件坐标映射到视图之外
                        sendToDelegate = false
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                touchInfo = currentTarget
                // The cancel is still forwarded to the old target below before the target is
                // forgotten.
                currentTarget = null
            }
            else -> return false
        }
        if (touchInfo != null) {
            delegateView = touchInfo.view?.get()
        }
        if (delegateView != null) {
            if (sendToDelegate) {
                // Rewrites the caller's event in place, so the target sees the touch at its own
                // centre, inside its bounds wherever the finger actually is.
                event.setLocation(
                    (delegateView.width / 2).toFloat(),
                    (delegateView.height / 2).toFloat()
                )
            } else {
                // A point at minus twice the slop lies outside the view even after the view's own
                // slop allowance, so the target treats the pointer as having left it.
                event.setLocation(-2.0f * touchSlop, -2.0f * touchSlop)
            }
            // The target's dispatch result becomes the return value, so an unhandled event falls
            // back to the parent's normal handling.
            handled = delegateView.dispatchTouchEvent(event)
        }
        return handled
    }
}
