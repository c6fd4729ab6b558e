/*
 * Reports horizontal finger travel to a DragListener once this RecyclerView can no longer scroll
 * toward its end. An item touch listener only watches the events and always returns false, so
 * normal scrolling continues. Movement past the end is passed on as raw-X deltas. On up or cancel,
 * onRelease fires only when the whole gesture moved farther than the touch slop.
 */
package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.recyclerview.widget.RecyclerView

class StretchMoreButtonRecyclerView(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Starts as a StretchDragListener bound to this view; setDragListener replaces it.
     */
    private var dragListener: DragListener? = StretchDragListener(this)
    /**
     * Raw screen coordinates are used, so the offsets do not shift while the list moves under the
     * finger.
     */
    private var lastRawX = 0f
    private var isDragging = false
    private var downRawX = 0f
    private val gestureDetector: GestureDetector

    private var touchListener: SimpleOnItemTouchListener? = null

    interface DragListener {
        fun onDrag(delta: Float)
        fun onRelease()
    }

    interface StretchState {
        fun reset()
        val stretchOffset: Int
        val maxStretch: Int
        val threshold: Int
    }

    private class TouchGestureListener : GestureDetector.SimpleOnGestureListener()

    init {
        // 移除之前可能存在的监听器
        touchListener?.let { removeOnItemTouchListener(it) }

        gestureDetector = GestureDetector(context, TouchGestureListener())
        touchListener = object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                // With no listener, events are ignored and nothing is tracked.
                if (dragListener == null) return false

                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = e.rawX
                        downRawX = e.rawX
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A false result means the end is reached. deltaX is previous minus
                        // current, so moving the finger 12 px left gives +12.
                        if (!rv.canScrollHorizontally(1)) {
                            isDragging = true
                            val deltaX = lastRawX - e.rawX
                            if (deltaX != 0f) {
                                dragListener?.onDrag(deltaX)
                                lastRawX = e.rawX
                            }
                        } else if (isDragging) {
                            val deltaX = lastRawX - e.rawX
                            if (deltaX != 0f) {
                                dragListener?.onDrag(deltaX)
                                lastRawX = e.rawX
                            }
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        if (isDragging) {
                            val touchSlop = ViewConfiguration.get(rv.context).scaledTouchSlop
                            val distFromDown = Math.abs(e.rawX - downRawX)
                            // With a slop of 8, a press at 500 released at 495 has moved 5, so
                            // onRelease is skipped.
                            if (distFromDown > touchSlop) {
                                dragListener?.onRelease()
                            }
                        }
                        // This state is cleared for every ending gesture, whether or not onRelease
                        // fired.
                        isDragging = false
                        lastRawX = 0f
                        downRawX = 0f
                    }
                }
                // Returning false leaves RecyclerView's own scrolling in charge of the gesture.
                return false
            }
        }

        addOnItemTouchListener(touchListener!!)
    }

    fun setDragListener(dragListener: DragListener) {
        this.dragListener = dragListener
    }

}
