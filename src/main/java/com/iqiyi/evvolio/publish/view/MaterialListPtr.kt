package com.iqiyi.evvolio.publish.view

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import app.effects.PullTipHeader
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.basecore.widget.ptr.internal.PtrIndicator
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import ui.footer.LoadMoreFooterView

/**
 * 基于 [PtrSimpleRecyclerView] 的拉动容器，在以下扩展点上做了自定义：
 *  - [headView]：[PullTipHeader]，随拉动距离更新提示
 *  - [canPullUpEnabled]：是否允许上拉
 *  - [canTriggerPullDown] / [canTriggerPullUp]：是否在对应方向触发触觉反馈
 *  - [hapticThresholdPx]：拉动距离首次跨过此值时触发一次触觉反馈
 *  - [onIndicatorMoveListener]：透传拉动位移与方向给宿主
 */
class MaterialListPtr(context: Context, attrs: AttributeSet) :
    PtrSimpleRecyclerView(context, attrs) {

    private var headView: PullTipHeader? = null

    val indicator: PtrIndicator?
        get() = mPtrIndicator

    var onIndicatorMoveListener: ((moveDistance: Float, isPullUp: Boolean) -> Unit)? = null

    // ---- Gesture state (for haptics / threshold tracking) ----
    private var touching = false
    /** True once the pull has crossed [hapticThresholdPx] on the current touch (pull-up side). */
    var hapticFiredUp = false
    /** True once the pull has crossed [hapticThresholdPx] on the current touch (pull-down side). */
    var hapticFiredDown = false

    // ---- Dynamic controls ----
    var canPullUpEnabled = true
    var canTriggerPullDown = true
    var canTriggerPullUp = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Keep a reference to the header so later drags and setHeadViewText can update it.
        setRefreshView(PullTipHeader(context).also { headView = it })
        // Draw the header at zero progress before any drag happens.
        headView?.updateDragProgress(0f, getMaxPullOffset(), false)
    }

    fun setHeadViewText(text: String?) {
        headView?.textView?.text = text
    }

    /** Back to the idle (INIT) state after the list was restored, so the next pull starts afresh. */
    fun setStateIdle() {
        mStatus = PtrAbstractLayout.PtrStatus.PTR_STATUS_INIT
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            // MOVE also counts as touching, so a gesture whose DOWN was not seen here still
            // enables haptics.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> touching = true
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun doMovePos(y: Float) {
        super.doMovePos(y)
        val offset = mPtrIndicator.currentPos.toFloat()
        headView?.updateDragProgress(offset, getMaxPullOffset(), mPtrIndicator.isPullingUp())

        // Haptic: fire once per touch when crossing the threshold on the allowed side.
        // Also reset latches when the pull returns to zero so the NEXT pull can re-fire.
        val isUp = mPtrIndicator.isPullingUp()
        // An offset back at zero means the pull has ended. Clearing both latches lets the next
        // pull fire again.
        if (offset == 0f) {
            hapticFiredUp = false
            hapticFiredDown = false
        } else {
            val threshold = hapticThresholdPx
            // A threshold of zero or less turns haptics off on both sides.
            if (threshold > 0) {
                if (isUp) {
                    // While pull-up haptics are disabled, this latch stays clear.
                    if (!canTriggerPullUp) {
                        hapticFiredUp = false
                    } else {
                        val magnitude = kotlin.math.abs(offset)
                        // Haptics fire only while a finger is down, so the spring-back after
                        // release never vibrates.
                        if (touching) {
                            if (!hapticFiredUp && magnitude >= threshold) {
                                contentView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                                hapticFiredUp = true
                            } else if (hapticFiredUp && magnitude < threshold) {
                                // User pulled back before lifting — reset so next cross re-fires.
                                hapticFiredUp = false
                            }
                        }
                    }
                } else {
                    if (!canTriggerPullDown) {
                        hapticFiredDown = false
                    } else if (offset <= 0) {
                        hapticFiredDown = false
                    } else if (touching) {
                        if (!hapticFiredDown && offset >= threshold) {
                            contentView?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                            hapticFiredDown = true
                        } else if (hapticFiredDown && offset < threshold) {
                            hapticFiredDown = false
                        }
                    }
                }
            }
        }

        // This forwards the raw y given to doMovePos, not the indicator's current position.
        onIndicatorMoveListener?.invoke(y, mPtrIndicator.isPullingUp())
    }

    override fun getMaxPullOffset(): Float {
        // Zero means no custom cap, so the parent's limit is used.
        return if (pullOffsetMax == 0f) super.getMaxPullOffset() else pullOffsetMax
    }

    override fun canPullUp(): Boolean {
        if (!canPullUpEnabled) return false
        // Pull-up is allowed only once content cannot scroll further down. A null contentView
        // yields false.
        return contentView?.canScrollVertically(1) == false
    }

    var hapticThresholdPx: Int = 0
    var pullOffsetMax: Float = 0f

    override fun initLoadView(context: Context?): LoadMoreFooterView? {
        val loadView = super.initLoadView(context)
        loadView?.let {
            // INVISIBLE rather than GONE, so the footer keeps its layout space.
            loadView.visibility = View.INVISIBLE
        }
        return loadView
    }
}
