/*
 * A software-layer view that paints a fill color and an optional bitmap, then punches rounded
 * transparent holes where registered views sit. addHollowView turns each view's bounds into
 * coordinates relative to this view's parent and stores them in hollowDataMap. onDraw then clears
 * each stored targetRect with a CLEAR xfermode. setHollowViews replaces the whole set and records
 * slideDistance, which createSlideAnimator later animates over; resetHollowViews restores the
 * views and empties the map. The alpha and slide animators report progress through listener
 * classes that receive this view.
 */
package org.velreren.basecard.v3.widget

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import org.velreren.basecard.v3.viewmodel.row.HollowAnimListener
import org.velreren.basecard.v3.viewmodel.row.IpAnimRowModel

class HollowAnimView(context: Context?, attrs: AttributeSet?) : View(context!!, attrs) {

    var bitmapRect: Rect? = null
    var viewRect: Rect? = null
    private var bitmap: Bitmap? = null
    private var paint: Paint
    /**
     * Keyed by view, so adding the same view again replaces its entry instead of duplicating the
     * hole.
     */
    val hollowDataMap = HashMap<View, HollowData>()
    @JvmField
    var showAnimator: ValueAnimator? = null
    var hideAnimator: ValueAnimator? = null
    private var slideDistance = 0

    //最先绘制的背景色
    var color = Color.TRANSPARENT

    init {
        // A software layer is used so the CLEAR xfermode in onDraw erases pixels within this
        // view's own drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        paint.style = Paint.Style.FILL
    }

    data class HollowData(
            val view: View,
            val originRect: RectF,
            val targetRect: RectF,
            val radius: Float,
            val animDirection: Int
    )

    fun addHollowView(view: View, radius: Float, direction: Int) {
        /**
         * Starts from the view's offset in its own parent, minus this view's top or left margin,
         * which is 0 when the layout params carry no margins.
         */
        var top = view.top.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        var left = view.left.toFloat() - ((layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
        if (view.parent is View) {
            var parent = view.parent as View
            // Adds each ancestor's offset until reaching this view's parent; it also stops when
            // the chain leaves View or reaches a parentless root. For example, a view at top 10
            // inside a container at top 50 under this view's parent, with margin 0, gives top 60.
            while (true) {
                if (parent == this@HollowAnimView.parent) {
                    break
                }
                top += parent.top.toFloat()
                left += parent.left.toFloat()
                if (parent.parent is View) {
                    parent = parent.parent as View
                    if (parent.parent == null) {
                        break
                    }
                } else {
                    break
                }
            }
        }
        val originRect = RectF(left, top, left + view.width, top + view.height)
        /**
         * targetRect starts as a copy, so animations can move it while originRect keeps the
         * starting bounds.
         */
        val targetRect = RectF(originRect)
        hollowDataMap[view] = HollowData(view, originRect, targetRect, radius, direction)
        invalidate()
    }

    fun setHollowViews(
            leftTopView: View,
            rightTopView: View,
            leftBottomView: View,
            rightBottomView: View,
            radius: Float,
            slideDistance: Int
    ) {
        hollowDataMap.clear()
        this.slideDistance = slideDistance
        // Direction 1 marks the top pair and direction 2 the bottom pair.
        addHollowView(leftTopView, radius, 1)
        addHollowView(rightTopView, radius, 1)
        addHollowView(leftBottomView, radius, 2)
        addHollowView(rightBottomView, radius, 2)
    }

    fun resetHollowViews(cancelAnim: Boolean, listener: HollowAnimListener?) {
        if (hollowDataMap.size > 0) {
            // Makes every hollowed view visible and opaque again; the tag reset runs only when a
            // listener is passed.
            hollowDataMap.keys.forEach {
                it.visibility = View.VISIBLE
                it.alpha = 1f
                if (listener != null) {
                    IpAnimRowModel.IpAnimRowHolder.resetHollowTag(it)
                }
            }
        }
        // The map is cleared whether or not animators are cancelled, so the holes disappear on the
        // next draw either way.
        hollowDataMap.clear()
        if (cancelAnim) {
            if (showAnimator != null && showAnimator!!.isRunning) {
                showAnimator?.cancel()
            }
            if (hideAnimator != null && hideAnimator!!.isRunning) {
                hideAnimator?.cancel()
            }
        }
        invalidate()
    }


    fun createAlphaAnimator(
            reverse: Boolean,
            duration: Long,
            callback: HollowAnimCallbackAdapter?,
            listener: AnimatorListenerAdapter
    ): ValueAnimator {
        // With reverse the animator runs from 1 to 0, otherwise from 0 to 1; it is already started
        // when returned.
        val valueAnimator = if (reverse) {
            ValueAnimator.ofFloat(1f, 0f)
        } else {
            ValueAnimator.ofFloat(0f, 1f)
        }
        valueAnimator.setDuration(duration)
                .addUpdateListener(HollowAlphaUpdateListener(callback, this))
        valueAnimator.addListener(listener)
        valueAnimator.start()
        return valueAnimator
    }

    fun startFadeAnimation(show: Boolean, callback: HollowAnimCallbackAdapter?) {
        if (show) {
            // Showing runs a 400 ms alpha animator from 1 to 0 and keeps it in showAnimator.
            showAnimator = createAlphaAnimator(
                            true,
                            400L,
                            callback,
                            HollowAnimTransitionListener(callback, this)
            )
        } else {
            // Hiding slides from slideDistance back to 0 over 200 ms and posts the runnable 100 ms
            // later, while the slide is still running.
            hideAnimator = createSlideAnimator(false, NoopAnimatorListener())
            postDelayed(HollowAnimRunnable(callback, this), 100L)
        }
    }

    fun createSlideAnimator(expand: Boolean, listener: AnimatorListenerAdapter): ValueAnimator {
        val animator = if (expand) {
            // Runs between 0 and slideDistance, so a slideDistance of 0 produces an animation with
            // no change.
            ValueAnimator.ofInt(NO_VALUE, slideDistance)
        } else {
            ValueAnimator.ofInt(slideDistance, NO_VALUE)
        }
        animator.setDuration(200).addUpdateListener(HollowBoundsUpdateListener(this))
        animator.addListener(listener)
        animator.start()
        return animator
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(color)
        // When setBitmap has produced both rects, the cropped source is drawn into viewRect;
        // otherwise the bitmap is stretched into a rect built from left, top, right and bottom,
        // which are in parent coordinates.
        bitmap?.also {
            if (bitmapRect != null && viewRect != null) {
                canvas.drawBitmap(it, bitmapRect!!, viewRect!!, null)
            } else {
                canvas.drawBitmap(it, null, RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()), null)
            }
        }
        if (hollowDataMap.size > 0) {
            val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            paint.xfermode = xfermode
            hollowDataMap.values.forEach {
                canvas.drawRoundRect(it.targetRect, it.radius, it.radius, paint)
            }
        }

    }

    /**
     * The background setters do nothing; the fill comes only from color in onDraw.
     */
    override fun setBackgroundColor(color: Int) {

    }

    override fun setBackgroundResource(resid: Int) {

    }

    override fun setBackground(background: Drawable?) {

    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        // Rects are recomputed only when the bitmap and the view both have nonzero sizes;
        // otherwise the previous rects stay in place.
        if (bitmap.height > 0 && bitmap.width > 0 && width > 0 && height > 0) {
            // Compares aspect ratios by cross-multiplying. A wider bitmap is drawn at full width
            // with its height scaled, so 400x100 into 200x200 gives a viewRect of 200x50. A taller
            // bitmap is cropped from the top, so 100x400 into 200x200 takes a 100x100 source.
            if (bitmap.width * height > bitmap.height * width) {
                bitmapRect = Rect(0, 0, bitmap.width, bitmap.height)
                viewRect = Rect(0, 0, width, (bitmap.height * 1.0f * width / bitmap.width).toInt())
            } else {
                bitmapRect = Rect(0, 0, bitmap.width, (bitmap.width * 1.0f / width * height).toInt())
                viewRect = Rect(0, 0, width, height)
            }
        }
        invalidate()
    }

    companion object {
        const val NO_VALUE = 0

        @JvmStatic
        fun setChildrenVisibility(view: HollowAnimView, visible: Boolean) {
            if (view.hollowDataMap.size > 0) {
                view.hollowDataMap.keys.forEach {
                    it.visibility = if (visible) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }


    /**
     * Empty onStart and onEnd let subclasses implement only onAnimationProgress.
     */
    abstract class HollowAnimCallbackAdapter : HollowAnimCallback {
        override fun onStart() {
        }

        override fun onEnd() {
        }
    }

    interface HollowAnimCallback {
        /**
         * notify progress
         *
         * @param progress animation progress
         * @param animView animation view
         */

        fun onAnimationProgress(progress: Float, animView: View)

        /**
         * on Animation Start
         */
        fun onStart()

        /**
         * on Animation Finish
         */
        fun onEnd()
    }

}
