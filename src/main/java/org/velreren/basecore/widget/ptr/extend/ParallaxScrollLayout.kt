/*
 * A frame layout that moves every child into an inner content frame and keeps a rounded image
 * strip pinned beneath it. Both are animated from the pull-to-refresh recycler view that contains
 * the layout. On each layout pass it searches its ancestors for a PtrSimpleRecyclerView and
 * registers a scroll listener and a pull callback there. Scrolling shifts the content frame by a
 * third of each scroll delta. Pulling shifts it in proportion to the pull distance, up to a fixed
 * maximum. Both paths hand the shift to applyOffset, which turns it into the strip's corner
 * radius.
 */
package org.velreren.basecore.widget.ptr.extend

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.pexui.editinfo.EditInfoClickListener

import debug.DebugLog

import ui.rounded.RoundedImageView

import org.velreren.basecore.widget.ptr.internal.PtrAbstractHandler
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView
import org.velreren.basecore.widget.qyptrlayout.R

import app.display.DensityUtils

open class ParallaxScrollLayout constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val TAG = "ParallaxScrollLayout"
    val debugTag get() = TAG
    /**
     * Set by onLayout to the nearest PtrSimpleRecyclerView ancestor, or null when there is none;
     * the listener and callback are attached to it.
     */
    var recyclerView: PtrSimpleRecyclerView? = null
    var scrollListener: ParallaxScrollListener? = null
    var ptrCallback: ParallaxPtrCallback? = null

    //内容区
    private val contentView: FrameLayout?

    //底部资源
    private val bottomView: RoundedImageView?
    //底部高度
    val bottomHeight: Int
    //底部最大圆角
    private val bottomOffsetCap: Float

    private var bottomColor = 0
    /**
     * Written by the pull callback with the current translation; reads yield 0 whenever parallax
     * is disabled.
     */
    var offset = 0f
        get() = if (parallaxEnabled) field else 0f

    //最大拉动高度
    private var maxPullHeight: Float

    var pullEffectEnable = true

    val scrollEffect: Boolean
        get() = parallaxEnabled && pullEffectEnable

    //默认开启
    private val parallaxEnabled: Boolean

    private val path = Path()
    private val rect = RectF()

    /**
     * Only applies when the content frame holds this layout's FrameLayout params. No layout is
     * requested, so the margin takes effect on the next layout pass.
     */
    private fun setContentViewBottomMargin(bottom: Int) {
        if (contentView?.layoutParams is LayoutParams) {
            (contentView?.layoutParams as LayoutParams).bottomMargin = bottom
        }
    }

    /**
     * 重定义add
     */
    final override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // Only the two views built in init are added directly; every other child, including ones
        // inflated from XML, goes into the content frame with the same index and params. This
        // relies on contentView and bottomView being assigned before init passes them here,
        // otherwise they would not become direct children.
        if (contentView == child || bottomView == child) {
            super.addView(child, index, params)
        } else {
            contentView?.addView(child, index, params)
        }
        if (DebugLog.enabled) {
            DebugLog.info(TAG, "addView $child")
        }
    }

    private val maxTranslation: Float

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ParallaxScrollLayout)
            bottomColor = typedArray.getColor(R.styleable.ParallaxScrollLayout_bottomColor, -0x1)
            typedArray.recycle()
        }
        // DEFAULT_STATE is 0, so these are 16, 10, 75 and 15 dp passed through DensityUtils. They
        // set the strip height, the corner radius cap, the full pull distance and the largest
        // translation.
        bottomHeight = DensityUtils.dpToPxWithContext(context, DEFAULT_STATE.plus(16).toFloat())
        bottomOffsetCap = DensityUtils.dpToPxWithContext(context, DEFAULT_STATE.plus(10).toFloat()).toFloat()
        maxPullHeight = DensityUtils.dpToPxWithContext(context, DEFAULT_STATE.plus(75).toFloat()).toFloat()
        maxTranslation = DensityUtils.dpToPxWithContext(context, DEFAULT_STATE.plus(15).toFloat()).toFloat()
        contentView = FrameLayout(context)
        var contentViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // A bottom margin equal to the strip height ends the wrap-content frame where the
        // bottom-gravity strip begins.
        contentViewLayoutParams.bottomMargin = bottomHeight
        addView(contentView, contentViewLayoutParams)
        bottomView = RoundedImageView(getContext(), null)
        bottomView!!.setId(R.id.bottom_view)
        bottomView!!.setBackgroundColor(bottomColor)
        bottomView!!.setOnClickListener(EditInfoClickListener(this, 1))
        contentViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, bottomHeight)
        contentViewLayoutParams.gravity = Gravity.BOTTOM
        addView(bottomView, contentViewLayoutParams)
        parallaxEnabled = true
    }

    /**
     * recyclerView is cleared before the ancestor search so it stays null when no
     * PtrSimpleRecyclerView ancestor exists.
     */
    protected final override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        var parent: ViewParent? = parent
        recyclerView = null
        while (parent != null) {
            if (parent is PtrSimpleRecyclerView) {
                recyclerView = parent
                break
            }
            parent = parent.parent
        }
        if (parallaxEnabled) {
            // The listener and callback are created once and reused. Removing before adding keeps
            // repeated layout passes from registering them twice on the same recycler view.
            if (scrollListener == null) {
                scrollListener = ParallaxScrollListener()
            } else {
                scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
            }
            scrollListener?.let { recyclerView?.addOnScrollListener(it) }
            if (ptrCallback == null) {
                ptrCallback = ParallaxPtrCallback()
            } else {
                ptrCallback?.let { recyclerView?.removePtrCallback(it) }
            }
            ptrCallback?.let { recyclerView?.addPtrCallback(it) }
        } else {
            scrollListener?.let { recyclerView?.removeOnScrollListener(it) }
            ptrCallback?.let { recyclerView?.removePtrCallback(it) }
        }
    }

    fun setMaxPullHeight(holderHeight: Float) {
        maxPullHeight = holderHeight
    }

    fun setBottomBgBitmap(bitmap: Bitmap) {
        if (bottomView == null) {
            return
        }
        // Sets the background to 0 so only the bitmap is drawn, stretched by FIT_XY to the strip's
        // bounds.
        bottomView.setBackgroundColor(0)
        bottomView.scaleType = ImageView.ScaleType.FIT_XY
        bottomView.setImageBitmap(bitmap)
    }

    fun setBottomColor(bottomColor: Int) {
        this.bottomColor = bottomColor
        bottomView?.setBackgroundColor(bottomColor)
    }

    fun getBottomView(): View? = bottomView

    val contentChildCount: Int
        get() = contentView!!.childCount

    protected final override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    inner class ParallaxScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val y = if (contentView == null) 0f else contentView.translationY
            // Integer division, so a dy of 7 moves the content frame by 2 and a dy of 2 moves it
            // not at all. applyOffset receives y, the translation read before this step.
            val factor = dy / 3
            val targetY = y + factor
            val layout = this@ParallaxScrollLayout
            val height = layout.height
            // An expectTop of 0 while the pull layout is in its initial status snaps content and
            // corners back to rest. Otherwise the shift applies only while the absolute expectTop
            // is within the layout's height: with height 200, an expectTop of -150 applies but
            // -250 does not.
            if (layout.expectTop == 0) {
                if (layout.recyclerView?.getStatus() == PtrAbstractLayout.PtrStatus.PTR_STATUS_INIT) {
                    layout.contentView?.translationY = 0f
                    layout.applyOffset(0f)
                }
            } else if (Math.abs(layout.expectTop) <= height) {
                layout.contentView?.translationY = targetY
                layout.applyOffset(y)
            }
            if (DebugLog.enabled) {
                DebugLog.info(TAG, "${hashCode()} onScrolled>>>>dy=$dy top=${layout.expectTop} Y=$y targetY=$targetY height=$height")
            }
        }
    }

    inner class ParallaxPtrCallback : PtrAbstractHandler() {
        override fun onPositionChange(isInit: Boolean, status: PtrAbstractLayout.PtrStatus?) {
            val layout = this@ParallaxScrollLayout
            // With the pull effect off, every position change resets offset, translation and
            // corner radius to zero.
            if (!pullEffectEnable) {
                layout.offset = 0f
                layout.contentView?.translationY = 0f
                applyOffset(0f)
                return
            }
            val currentPosY = indicator.currentPos
            // Linear up to the full pull, then clamped. With maxPullHeight 150 and maxTranslation
            // 30, a pull position of 75 gives 75 / 150 × 30 = 15, and any position of 150 or more
            // gives 30.
            var Y: Float = if (currentPosY >= maxPullHeight) maxTranslation.toFloat() else currentPosY.toFloat() / maxPullHeight.toFloat() * maxTranslation.toFloat()
            layout.offset = Y
            layout.contentView?.translationY = Y
            applyOffset(Y)
            if (DebugLog.enabled) {
                DebugLog.info(TAG, "onPositionChange>>>>currentPosY=$currentPosY Y=$Y ")
            }
        }

        override fun callBackBeforeHeader(): Boolean {
            return true
        }
    }

    private fun applyOffset(y: Float) {
        // The radius is half the absolute shift, capped at bottomOffsetCap. A shift of 15 gives
        // 7.5, and with a cap of 20 a shift of -50 gives 20.
        val cornerRadius = Math.abs(y).toFloat() / 2
        if (cornerRadius < bottomOffsetCap) {
            bottomView?.cornerRadius = cornerRadius
        } else {
            bottomView?.cornerRadius = bottomOffsetCap
        }
        bottomView?.invalidate()
        invalidate()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The layout's top minus the recycler view's header top space, or plain top when no recycler
     * view was found.
     */
    private val expectTop:Int get() = top.minus((recyclerView?.getHeaderTopSpace()?:0))
}
