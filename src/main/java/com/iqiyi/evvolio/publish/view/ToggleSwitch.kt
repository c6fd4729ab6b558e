/*
 * Draws a two-state switch: a rounded track whose colour blends between the on and off colours,
 * and a circular thumb that slides between the ends. One value, progress, holds the position (0 =
 * on, thumb at the right; 1 = off, thumb at the left). setOn, drags and animations change it,
 * updateThumbRect turns it into thumbRect, and onDraw reads both. State recorded on ACTION_DOWN is
 * read on MOVE and UP, so a tap toggles while a drag snaps to the nearer end on release. The
 * listener is called only after a committed change, never during a drag.
 */
package com.iqiyi.evvolio.publish.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import app.display.DensityUtils
import app.effects.ToggleAnimUpdater
import app.graphics.ColorUtils2
import com.iqiyi.evvolio.publish.R

class ToggleSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    private val thumbRect = RectF()

    @ColorInt
    private var trackOnColor: Int = 0

    @ColorInt
    private var trackOffColor: Int = 0

    @ColorInt
    private var thumbColor: Int = 0

    private var cornerRadius = 0f
    private var thumbRadius = 0f
    private var thumbPadding = 0f

    // 动画参数
    private var animationDuration: Long = 200
    /**
     * A public var; after writing it, updateThumbRect and invalidate are needed to move the thumb,
     * as animateToProgress and the drag code do.
     */
    var progress = 0f // 0 = 开启状态（右），1 = 关闭状态（左）
    /**
     * Kept so a new transition or a drag can cancel the running one before moving the thumb.
     */
    private var progressAnimator: ValueAnimator? = null

    // 当前状态
    var isOn: Boolean = false
        /**
         * Private, so outside callers must change the state through setOn.
         */
        private set(value) {
            if (field == value) return
            field = value
        }

    /**
     * isDragging becomes true only once the finger passes the 5 px threshold, which separates a
     * drag from a tap. The three fields after it are captured on ACTION_DOWN.
     */
    private var isDragging = false
    private var touchDownX = 0f
    private var dragStartProgress = 0f
    private var wasOnAtTouchDown = false

    private var toggleListener: OnToggleChangeListener? = null

    /** 开关状态变化监听器 */
    interface OnToggleChangeListener {
        /** 状态变化后回调 */
        fun onToggleChanged()
    }

    /** 设置状态变化监听器，可为 null 清除回调 */
    fun setOnToggleChangeListener(listener: OnToggleChangeListener?) {
        toggleListener = listener
    }

    /**
     * 设置开关状态。
     *
     * @param isOn 目标状态，true 为开启
     * @param animate 是否播放过渡动画
     * @param notifyListener 当前未使用
     */
    fun setOn(isOn: Boolean, animate: Boolean, notifyListener: Boolean) {
        // While dragging, the call goes ahead even for an unchanged state and re-targets the thumb
        // to that state's end.
        if (this.isOn == isOn && !isDragging) return
        val oldState = this.isOn
        this.isOn = isOn

        val targetProgress = if (isOn) 0f else 1f
        animateToProgress(targetProgress, animate)

        // No callback during a drag; the drag path reports its own change on release.
        if (oldState != this.isOn && !isDragging) {
            toggleListener?.onToggleChanged()
        }
    }

    /**
     * 执行滑块位置过渡动画；不播放时直接跳到目标位置
     *
     * @param targetProgress 目标位置 [0,1]，按 isOn 语义换算
     * @param animate 是否播放过渡动画
     */
    private fun animateToProgress(targetProgress: Float, animate: Boolean) {
        // Cancelling first stops an older animator from writing progress alongside the new one.
        progressAnimator?.cancel()
        if (!animate) {
            progress = targetProgress
            updateThumbRect()
            invalidate()
            return
        }

        // The start is taken from the current position, so a reversal mid-animation continues from
        // where the thumb is. The animator runs 0 to 1, and ToggleAnimUpdater receives this view
        // together with both end points.
        val startProgress = progress
        progressAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            addUpdateListener(ToggleAnimUpdater(this@ToggleSwitch, startProgress, targetProgress))
            start()
        }
    }

    /**
     * Pixel floor for the measured height. init fills it with 32 dp, or onMeasure does when it is
     * still 0.
     */
    private var minWidth = 0f
    fun updateThumbRect() {
        val w = width.toFloat()
        val h = height.toFloat()

        // 基础轨道背景
        trackRect.set(0f, 0f, w, h)

        // 滑块位置
        val left = thumbPadding + thumbRadius
        val right = w - thumbPadding - thumbRadius
        // At progress 0 the centre sits at the right end. For example, w = 60, thumbPadding 2 and
        // thumbRadius 14 give left 16 and right 44; progress 1 puts x at 16, 0.5 at 30 and 0 at
        // 44.
        val currentX = left + (right - left) * (1f - progress)

        thumbRect.set(
            currentX - thumbRadius,
            h / 2 - thumbRadius,
            currentX + thumbRadius,
            h / 2 + thumbRadius
        )
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 1. 绘制背景轨道（带颜色过渡）
        // 计算轨道颜色过渡
        trackPaint.color =
            interpolateColor(trackOnColor, trackOffColor, progress.coerceIn(0f, 1f))
        // The colour blend uses progress clamped to [0, 1], so it never goes past either colour.
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint)


        // 2. 绘制滑块
        thumbPaint.color = thumbColor
        canvas.drawCircle(
            (thumbRect.left + thumbRect.right) / 2f,
            (thumbRect.top + thumbRect.bottom) / 2f,
            thumbRadius,
            thumbPaint
        )
    }

    private fun interpolateColor(
        @ColorInt colorOn: Int,
        @ColorInt colorOff: Int,
        fraction: Float
    ): Int {
        // Each channel is shifted down and masked; the mask drops the sign bits that shr copies in
        // from opaque, negative colour ints.
        val aOn = colorOn shr 24 and 0xFF
        val rOn = colorOn shr 16 and 0xFF
        val gOn = colorOn shr 8 and 0xFF
        val bOn = colorOn and 0xFF

        val aOff = colorOff shr 24 and 0xFF
        val rOff = colorOff shr 16 and 0xFF
        val gOff = colorOff shr 8 and 0xFF
        val bOff = colorOff and 0xFF

        // A linear blend per channel, truncated toward zero. For example, alpha 0xFF on and 0x20
        // off at fraction 0.5 gives 255 + (32 − 255) × 0.5 = 143.5, which becomes 143.
        val a = (aOn + (aOff - aOn) * fraction).toInt()
        val r = (rOn + (rOff - rOn) * fraction).toInt()
        val g = (gOn + (gOff - gOn) * fraction).toInt()
        val b = (bOn + (bOff - bOn) * fraction).toInt()

        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    /** 设置开关到轨道背景的圆角大小，单位像素 */
    fun setCornerRadius(radius: Float) {
        if (this.cornerRadius == radius) return
        this.cornerRadius = radius
        invalidate()
    }

    /** 设置滑块半径，单位像素；测量最小尺寸也取决于此值 */
    fun setThumbRadius(radiusDp: Float) {
        // Values of 0 or below are ignored. requestLayout follows because the preferred width and
        // height come from the radius.
        if (this.thumbRadius == radiusDp) return
        if (radiusDp > 0) {
            this.thumbRadius = radiusDp
            requestLayout()
            invalidate()
        }
    }

    /** 获取开关半径的尺寸，单位像素 */
    fun getThumbRadius(): Float = this.thumbRadius

    /** 设置滑块贴边边距，单位像素 */
    fun setThumbPadding(paddingDp: Float) {
        if (this.thumbPadding == paddingDp) return
        // Negative values are ignored. An exact 0 is stored, but onMeasure treats 0 as unset and
        // replaces it with 2 dp.
        if (paddingDp >= 0) {
            this.thumbPadding = paddingDp
            requestLayout()
            invalidate()
        }
    }

    /** 获取滑块贴边边距，单位像素 */
    fun getThumbPadding(): Float = this.thumbPadding


    /** 设置过渡动画时长，单位毫秒 */
    fun setAnimationDuration(duration: Long) {
        this.animationDuration = duration
    }

    /** 设置关状态的背景色 */
    fun setTrackOffColor(@ColorInt color: Int) {
        if (trackOffColor != color) {
            trackOffColor = color
            invalidate()
        }
    }

    /** 设置开状态的背景色 */
    fun setTrackOnColor(@ColorInt color: Int) {
        if (trackOnColor != color) {
            trackOnColor = color
            invalidate()
        }
    }

    /** 设置滑块着色 */
    fun setThumbColor(@ColorInt color: Int) {
        if (thumbColor != color) {
            thumbColor = color
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // EXACTLY sizes are kept as given, AT_MOST sizes are capped at the preferred size, and
        // UNSPECIFIED takes the preferred size.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // 最小尺寸避免 0 导致的异常
        if (minWidth == 0f) {
            minWidth = DensityUtils.dpToPxFloat(context, 32f)
        }

        // Zero means unset for both values and is replaced here by the code default.
        if (thumbRadius == 0f) {
            thumbRadius = DensityUtils.dpToPxFloat(context, 14f)
        }
        if (thumbPadding == 0f) {
            thumbPadding = DensityUtils.dpToPxFloat(context, 2f)
        }

        // With the defaults this is 14 × 2 + 2 × 2 = 32 dp; the preferred height below is max(32
        // dp, 28 dp) = 32 dp.
        val prefWidth = (thumbRadius * 2 + thumbPadding * 2).toInt()
        when (widthMode) {
            MeasureSpec.AT_MOST -> measuredWidth = minOf(measuredWidth, prefWidth)
            MeasureSpec.UNSPECIFIED -> measuredWidth = prefWidth
        }

        val prefHeight = maxOf(minWidth, thumbRadius * 2).toInt()
        when (heightMode) {
            MeasureSpec.AT_MOST -> measuredHeight = minOf(measuredHeight, prefHeight)
            MeasureSpec.UNSPECIFIED -> measuredHeight = prefHeight
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateThumbRect()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                dragStartProgress = progress
                wasOnAtTouchDown = isOn
                isDragging = false
                // Stops scrolling parents from intercepting until UP or CANCEL releases it.
                // Returning true makes the rest of the gesture come here.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchDownX
                // Moving more than 5 px to the right of the touch-down point turns the gesture
                // into a drag and stops any running animation.
                if (dx > 5f && !isDragging) {
                    isDragging = true
                    progressAnimator?.cancel()
                }

                if (isDragging) {
                    // The thumb's travel distance. When it is zero or negative, the view is no
                    // wider than the thumb plus padding, and the move is skipped rather than
                    // dividing by it.
                    val dragWidth = width - thumbPadding * 2 - thumbRadius * 2
                    if (dragWidth > 0) {
                        // Moving right lowers progress toward on. For example, dragWidth 28 and dx
                        // 14 starting from progress 1 give 0.5, which is not below 0.5, so the
                        // state stays off.
                        val newProgress = dragStartProgress + (-dx / dragWidth)
                        progress = newProgress.coerceIn(0f, 1f)

                        // isOn follows the midpoint while dragging, but no callback fires until
                        // release.
                        val newIsOn = progress < 0.5f
                        if (newIsOn != isOn) {
                            isOn = newIsOn
                        }
                        updateThumbRect()
                        invalidate()
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)

                if (!isDragging) {
                    // A tap flips the state through setOn, which animates and notifies the
                    // listener.
                    setOn(!isOn, animate = true, notifyListener = true)
                } else {
                    // Snaps to the nearer end using the same 0.5 midpoint as the drag.
                    val newIsOn = progress < 0.5f
                    val targetProgress = if (newIsOn) 0f else 1f
                    isDragging = false
                    isOn = newIsOn
                    animateToProgress(targetProgress, animate = true)

                    // 值发生变化时通知
                    if (wasOnAtTouchDown != newIsOn) {
                        // Compared with the state at touch-down, so a drag that crosses the
                        // midpoint and comes back reports nothing.
                        toggleListener?.onToggleChanged()
                    }
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    init {
        ViewConfiguration.get(context).scaledTouchSlop
        // Without attributes only the sizes and progress get defaults; the three colours stay 0
        // until their setters are called.
        if (attrs == null) {
            minWidth = DensityUtils.dpToPxFloat(context, 32f)
            thumbRadius = DensityUtils.dpToPxFloat(context, 14f)
            thumbPadding = DensityUtils.dpToPxFloat(context, 2f)
            cornerRadius = DensityUtils.dpToPxFloat(context, 20f)
            progress = if (isOn) 0f else 1f
        } else {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.ToggleSwitch, defStyleAttr, 0)
            try {
                trackOnColor = typedArray.getColor(
                    R.styleable.ToggleSwitch_trackOnColor,
                    ColorUtils2.parseColorOrDefault(0, "#19A63E")
                )
                trackOffColor = typedArray.getColor(
                    R.styleable.ToggleSwitch_trackOffColor,
                    ColorUtils2.parseColorOrDefault(0, "#20FFFFFF")
                )
                thumbColor = typedArray.getColor(
                    R.styleable.ToggleSwitch_thumbColor,
                    ColorUtils2.parseColorOrDefault(0, "#FFFFFF")
                )
                cornerRadius = typedArray.getDimension(
                    R.styleable.ToggleSwitch_cornerRadius,
                    DensityUtils.dpToPxFloat(context, 20f)
                )
                animationDuration =
                    typedArray.getInt(R.styleable.ToggleSwitch_animationDuration, 200).toLong()
                // progress is derived from this state, so the thumb starts at the matching end
                // without animation.
                isOn = typedArray.getBoolean(R.styleable.ToggleSwitch_isOn, false)
                progress = if (isOn) 0f else 1f
                val defaultThumbRadius = DensityUtils.dpToPxFloat(context, 14f)
                val defaultThumbPadding = DensityUtils.dpToPxFloat(context, 2f)
                thumbRadius =
                    typedArray.getDimension(R.styleable.ToggleSwitch_thumbRadius, defaultThumbRadius)
                thumbPadding =
                    typedArray.getDimension(R.styleable.ToggleSwitch_thumbPadding, defaultThumbPadding)
            } finally {
                typedArray.recycle()
            }
        }
        trackPaint.style = Paint.Style.FILL
        thumbPaint.style = Paint.Style.FILL
    }
}
