/*
 * A RecyclerView that stops its ancestors from intercepting a gesture unless the drag turns mostly
 * vertical, and that can clamp fling velocity on both axes. Touch down records a rounded start
 * point and blocks parent interception. Each move measures the offset from that point and lets the
 * parent intercept again once vertical travel dominates. Up and cancel reset the start point.
 */
package org.velreren.basecard.v3.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PageRecyclerView @JvmOverloads constructor(context: Context,
                                        attrs: AttributeSet?,
                                        defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {
    var enableLimitVelocity: Boolean = true
    /**
     * Bound in pixels per second; fling applies it only while enableLimitVelocity is true.
     */
    var maxFlinVelocity: Int = 2000

    private var startX = 0
    private var startY = 0

    // 监听不会被保存，始终返回null
    var onPageChangeListener: OnPageChangeListener?
        get() = null
        set(value) {}

    // 同上，不会被保存，始终返回null
    var touchEventDispatch: TouchEventDispatch?
        get() = null
        set(value) {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Adding 0.5 before toInt rounds non-negative coordinates to the nearest pixel, so
                // 10.6 becomes 11.
                startX = (ev.x + 0.5f).toInt()
                startY = (ev.y + 0.5f).toInt()
                //当rv第一次dispatchTouchEvent（）就进行屏蔽操作
                //就可以达到屏蔽该事件序列中向上冒泡的Touch事件
                //这样接下来无论你内部嵌套的View设置怎么样的policy
                //我们只要按照自己的意愿按顺序处理Move、Up即可
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = (ev.x + 0.5f).toInt()
                val moveY = ((ev.y + 0.5f).toInt())
                val dx = moveX - startX
                val dy = moveY - startY
                //简单的判断滑动方向
                if ((abs(dy) > abs(dx) * 3)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                startX = 0
                startY = 0
            }
            MotionEvent.ACTION_CANCEL -> {
                startX = 0
                startY = 0
            }
        }
        // Every event still goes through normal RecyclerView dispatch; this method only changes
        // whether the parent may intercept.
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return super.onTouchEvent(e)
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        var vX = velocityX
        var vY = velocityY
        //将速度限制在[-maxFlinVelocity, maxFlinVelocity]之间
        if (enableLimitVelocity) {
            // With the default of 2000, a velocityX of -3500 becomes -2000, while 1500 stays
            // unchanged.
            vX = max(-maxFlinVelocity, min(vX, maxFlinVelocity))
            vY = max(-maxFlinVelocity, min(vY, maxFlinVelocity))
        }
        return super.fling(vX, vY)
    }

    interface TouchEventDispatch {

    }

    interface OnPageChangeListener {

    }

}
