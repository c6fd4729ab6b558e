/*
 * Builds the drawables for a view's background, border, rounding, gradient and shadow from
 * nullable style values, and decides when a view can skip a rounded background. buildBackground
 * configures a drawable taken from DrawableCacheHelper and converts gradient angles through
 * angleToOrientation. buildShadowDrawable puts an inset drawable over such a gradient drawable so
 * the gradient shows as a border. applyRoundBackground works on the view itself: it sets the
 * background color and installs a RoundRectColorDrawable with outline clipping, or returns false
 * so the caller renders another way. StateDrawableFactory combines normal, selected and pressed
 * drawables into a StateListDrawable.
 */
package com.velreren.qyui.style.render

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import com.facebook.drawee.generic.RoundingParams
import com.velreren.qyui.drawable.cache.DrawableCacheHelper
import com.velreren.qyui.style.css.BackgroundShadow
import com.velreren.qyui.utils.DeviceUtils
import app.ui.shape.GradientShapeDrawable
import gradient.GradientStyle
import app.widget2.CanvasDrawer

object ForeAndBackgroundDrawableRender {

    @JvmField
    var enabled = false

    //渐变角度转渐变方向
    @JvmStatic
    fun angleToOrientation(angle: Int): GradientDrawable.Orientation? {
        // Kotlin's % keeps the sign of the dividend, so 405 becomes 45 and maps to BL_TR, while
        // -90 stays -90, passes the multiple-of-45 check and reaches the else branch. Angles that
        // are not a multiple of 45, such as 30, return null.
        val degree = angle % 360
        if (degree % 45 != 0) {
            return null
        }
        return when (degree) {
            45 -> GradientDrawable.Orientation.BL_TR
            90 -> GradientDrawable.Orientation.BOTTOM_TOP
            135 -> GradientDrawable.Orientation.BR_TL
            180 -> GradientDrawable.Orientation.RIGHT_LEFT
            225 -> GradientDrawable.Orientation.TR_BL
            270 -> GradientDrawable.Orientation.TOP_BOTTOM
            315 -> GradientDrawable.Orientation.TL_BR
            // 0 度及负角度
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
    }

    /**
     * 构建背景
     * @param strokeWidth 边框粗细
     * @param strokeColor 边框颜色
     * @param cornerRadii 各角圆角
     * @param cornerRadius 圆角
     * @param color 颜色
     * @param gradient 渐变样式
     * @param shadow 阴影样式
     */
    @JvmStatic
    @JvmOverloads
    fun buildBackground(
        strokeWidth: Int?, strokeColor: Int?,
        cornerRadii: FloatArray?, cornerRadius: Float?, color: Int? = null,
        gradient: GradientStyle?,
        shadow: BackgroundShadow? = null
    ): Drawable? {
        // Returns null when there is nothing to draw. A corner radius on its own, or a stroke
        // width without a stroke color, does not count as something to draw.
        if ((strokeWidth != null && strokeColor != null) || color != null || gradient != null
            || cornerRadii != null || shadow != null
        ) {
            return DrawableCacheHelper.getShadowDrawable().apply {
                if (strokeColor != null && strokeWidth != null) {
                    setStroke(strokeWidth, strokeColor)
                }
                if (cornerRadius != null && cornerRadius > 0) {
                    setCornerRadius(cornerRadius)    //圆角优先使用单个半径
                } else if (cornerRadii != null) {
                    setCornerRadii(cornerRadii)
                }
                // A gradient takes precedence, so a solid color passed along with it is dropped.
                if (gradient != null) {
                    setGradientColors(gradient.colors)
                    val angle = gradient.angle
                    if (angle != null) {
                        setGradientOrientation(angleToOrientation(angle.toInt()))
                    }
                } else if (color != null) {
                    setSolidColor(color)
                }
                if (shadow != null) {
                    setShadow(shadow.radius, shadow.dx, shadow.dy, shadow.color)
                    shadow.padding?.let {
                        // Throws ClassCastException unless the cached drawable is a
                        // GradientShapeDrawable.
                        val shadowDrawable = this as GradientShapeDrawable
                        val left = it.getLeft()
                        val top = it.getTop()
                        val right = it.getRight()
                        val bottom = it.getBottom()
                        val state = shadowDrawable.state
                        // 四边均不为负且至少一边不为0时才使用内边距
                        var usePadding = left >= 0 && right >= 0 && bottom >= 0 && top >= 0
                        usePadding = usePadding && (left != 0 || top != 0 || right != 0 || bottom != 0)
                        state.insetLeft = if (usePadding) left else 0
                        state.insetTop = if (usePadding) top else 0
                        state.insetRight = if (usePadding) right else 0
                        state.insetBottom = if (usePadding) bottom else 0
                        shadowDrawable.boundsDirty = true
                    }
                }
            }.get()
        }
        return null
    }

    /**
     * 应用背景
     * @return 是否已经设置完毕，如果没有做任何处理返回false
     */
    @JvmStatic
    fun applyRoundBackground(
        target: View?,
        color: Int?,
        backgroundColor: Int?,
        selectedColor: Int?,
        borderColor: Int?,
        borderWidth: Int?,
        cornerRadii: FloatArray?,
        cornerRadius: Float?,
        rippleColor: Int?,
        pressedColor: Int?,
        pressBorderColor: Int?,
        pressBorderWidth: Int?,
        pressCornerRadii: FloatArray?,
        pressCornerRadius: Float?,
        gradient: GradientStyle?,
        borderGradient: GradientStyle?,
        shadow: BackgroundShadow?
    ): Boolean {
        // Only the parent's simple class name is compared, so any parent class named ShadowLayout,
        // in any package, makes this return false.
        val pClassName = target?.parent?.javaClass?.simpleName
        // This method handles only a plain background color plus corner rounding. Any selected,
        // border, ripple, pressed, gradient or shadow value returns false before the view is
        // touched, leaving the work to the caller.
        if ("ShadowLayout" == pClassName
            || null != color || null != selectedColor || null != borderColor || null != borderWidth
            || null != rippleColor || null != pressedColor || null != pressBorderColor || null != pressBorderWidth
            || null != pressCornerRadii || null != pressCornerRadius
            || null != gradient || null != borderGradient || null != shadow
        ) {
            return false
        }
        // Once the checks above pass, target must be non-null. Null background color means
        // transparent.
        DeviceUtils.setBackgroundColorIfDifferent(target!!, backgroundColor ?: Color.TRANSPARENT)
        // With no rounding requested, the view keeps just its color and outline clipping is turned
        // off.
        if (null == cornerRadius && null == cornerRadii) {
            target.clipToOutline = false
            return true
        }

        val newRadius = cornerRadius?.toInt()
        if (null == newRadius && null == cornerRadii) {
            target.clipToOutline = false
            return true
        }

        //依次查找父容器、祖父容器、曾祖父容器的背景
        if (null != target.parent && target.parent is View) {
            var parentBackground = (target.parent as View).background
            if (null == parentBackground && null != target.parent?.parent) {
                parentBackground = (target.parent?.parent as View).background
            }
            if (null == parentBackground && (null != target.parent?.parent)
                && null != target.parent?.parent?.parent
            ) {
                parentBackground = (target.parent?.parent?.parent as View).background
            }
            if (parentBackground is RoundRectColorDrawable) {
                val pColorDrawable = parentBackground
                if (pColorDrawable.cornerRadius > 0) {
                    // When left, top, right and bottom are all 0 and the single radius equals the
                    // container's, the view applies no clipping of its own.
                    if (0 == target.left && 0 == target.top && 0 == target.right && 0 == target.bottom &&
                        (null != newRadius && pColorDrawable.cornerRadius == newRadius)
                    ) {
                        target.clipToOutline = false
                        return true
                    }
                    if (cornerRadii != null) {
                        // Indices 0, 2, 4 and 6 are read as the top-left, top-right, bottom-right
                        // and bottom-left radii, so the array needs eight entries. Any other size,
                        // or all four corners at zero, skips clipping.
                        if (cornerRadii.size != 8) {
                            target.clipToOutline = false
                            return true
                        }
                        val topLeft = cornerRadii[0].toInt()
                        val topRight = cornerRadii[2].toInt()
                        val bottomRight = cornerRadii[4].toInt()
                        val bottomLeft = cornerRadii[6].toInt()
                        if (topLeft == 0 && topRight == 0 &&
                            bottomRight == 0 && bottomLeft == 0
                        ) {
                            target.clipToOutline = false
                            return true
                        }
                        // Example: with container radius 12, target left = top = right = bottom =
                        // 0 and all radii 12, every corner becomes 0 and clipping is skipped. If
                        // right > 0, the top-right radius stays 12 and execution continues.
                        val fTopLeft =
                            if (0 == target.left && 0 == target.top && topLeft == pColorDrawable.cornerRadius) 0 else topLeft
                        val fTopRight =
                            if (0 == target.right && 0 == target.top && topRight == pColorDrawable.cornerRadius) 0 else topRight
                        val fBottomRight =
                            if (0 == target.right && 0 == target.bottom && bottomRight == pColorDrawable.cornerRadius) 0 else bottomRight
                        val fBottomLeft =
                            if (0 == target.left && 0 == target.bottom && bottomLeft == pColorDrawable.cornerRadius) 0 else bottomLeft
                        if (fTopLeft == 0 && fTopRight == 0 &&
                            fBottomRight == 0 && fBottomLeft == 0
                        ) {
                            target.clipToOutline = false
                            return true
                        }
                    }
                }
            }
        }
        if (cornerRadius == 0f && null == cornerRadii) {
            target.clipToOutline = false
            return true
        }
        // The single radius is used when it truncates to a positive Int. Otherwise the radii count
        // only when every entry equals the first and that value is positive. For example,
        // cornerRadius 0.5 truncates to 0, so radii [8,8,8,8,8,8,8,8] give 8 while
        // [8,8,0,0,0,0,0,0] give 0.
        val radius = if (null != newRadius && 0 < newRadius) newRadius else {
            var radius = -1f
            var isSameRadii = true
            if (null != cornerRadii) {
                cornerRadii.forEachIndexed { i, value ->
                    if (0 == i) {
                        radius = value
                    } else {
                        if (radius != value) {
                            isSameRadii = false
                            return@forEachIndexed
                        }
                    }
                }
            }
            if (isSameRadii && radius > 0) {
                radius.toInt()
            } else null
        } ?: 0
        // A zero radius here means mixed or non-positive radii. Only a CanvasDrawer target goes
        // on, using the per-corner radii alone; any other view returns false to the caller.
        if (radius == 0 && target !is CanvasDrawer) {
            target.clipToOutline = false
            return false
        }
        // An existing RoundRectColorDrawable is updated in place. Any other background is replaced
        // by a new one that keeps its bounds and, for a ColorDrawable, its color. With no
        // background, a blank one is created.
        val colorDrawable = target.background
        if (colorDrawable is RoundRectColorDrawable) {
            target.background = colorDrawable
            if (null != cornerRadii) {
                colorDrawable.radii = cornerRadii
            }
            if (radius > 0) {
                colorDrawable.radius = radius
            }
        } else if (colorDrawable != null) {
            val pColorDrawable = RoundRectColorDrawable()
            if (colorDrawable is ColorDrawable) {
                pColorDrawable.setColor(colorDrawable.color)
            }
            pColorDrawable.bounds = colorDrawable.bounds
            target.background = pColorDrawable
            if (null != cornerRadii) {
                pColorDrawable.radii = cornerRadii
            }
            if (radius > 0) {
                pColorDrawable.radius = radius
            }
        } else {
            val pColorDrawable = RoundRectColorDrawable()
            target.background = pColorDrawable
            if (null != cornerRadii) {
                pColorDrawable.radii = cornerRadii
            }
            if (radius > 0) {
                pColorDrawable.radius = radius
            }
        }
        // Clipping is decided from values read back off the installed drawable: it is on for a
        // positive corner radius, or for per-corner radii that hasInvalidRadii does not reject.
        target.clipToOutline = (target.background as RoundRectColorDrawable).cornerRadius > 0 ||
                !RoundRectColorDrawable.hasInvalidRadii((target.background as RoundRectColorDrawable).cornerRadii)
        return true
    }
    /**
     * 构建加粗阴影
     */
    @JvmStatic
    fun buildShadowDrawable(
        input: Drawable?, strokeWidth: Int?,
        cornerRadii: FloatArray?, cornerRadius: Float?,
        gradient: GradientStyle?
    ): Drawable? {
        // Otherwise the result is a new LayerDrawable. The input becomes its top layer only if it
        // is a GradientShapeDrawable; any other input is dropped and a fresh cached drawable is
        // used instead.
        if (gradient == null || null == strokeWidth || strokeWidth <= 0) {
            return input
        }
        val bgDrawable: GradientShapeDrawable = if (input !is GradientShapeDrawable) {
            DrawableCacheHelper.getShadowDrawable() as GradientShapeDrawable
        } else {
            input
        }
        val shadowDrawable = DrawableCacheHelper.getShadowDrawable().apply {
            setGradientColors(gradient.colors)
            val angle = gradient.angle
            if (angle != null) {
                setGradientOrientation(angleToOrientation(angle.toInt()))
            }
            when {
                // The bottom gradient layer gets the full radius. The top layer gets that radius
                // minus strokeWidth, or a quarter of the original when the difference is not
                // positive: radius 10 with stroke 4 gives 6, and radius 3 with stroke 4 gives
                // 0.75.
                null != cornerRadius && 0f < cornerRadius ->  {
                    setCornerRadius(cornerRadius) //优先使用固定圆角
                    bgDrawable.setCornerRadius(
                        if (cornerRadius - strokeWidth > 0) cornerRadius - strokeWidth else cornerRadius / 4
                    )
                }
                null != cornerRadii -> {
                    setCornerRadii(cornerRadii)
                    bgDrawable.setCornerRadii(FloatArray(cornerRadii.size).apply {
                        for (i in cornerRadii.indices) {
                            this[i] = if (cornerRadii[i] - strokeWidth > 0) {
                                cornerRadii[i] - strokeWidth
                            } else cornerRadii[i] / 4
                        }
                    })
                }
            }
        }
        // The top layer draws no stroke of its own, so the border is just the gradient showing
        // through the gap around it.
        bgDrawable.setStroke(0, 0)
        val result = LayerDrawable(arrayOf(shadowDrawable.get(), bgDrawable.get()))
        // Layer 1 is the top layer. Insetting it on every side leaves a ring of gradient exactly
        // strokeWidth wide.
        result.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth)
        return result
    }

    class DrawableRenderException(s: String):RuntimeException(s)

    object StateDrawableFactory {
        @JvmStatic
        fun createStateDrawable(normal: Drawable?, choose: Drawable?, press: Drawable?): StateListDrawable? {
            if (normal == null && choose == null && press == null) {
                return null
            }
            // StateListDrawable uses the first added state set that the current state contains.
            // The order is therefore selected or checked, then pressed, then enabled, and the
            // empty set added last matches every state, including disabled.
            return  StateListDrawable().apply {
                if (null != choose) {
                    this.addState(intArrayOf(
                        android.R.attr.state_enabled,
                        android.R.attr.state_selected), choose
                    )
                    this.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked
                    ), choose)
                }
                if (null != press) {
                    this.addState(
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), press
                    )
                }
                if (null != normal) {
                    this.addState(intArrayOf(android.R.attr.state_enabled), normal)
                    this.addState(intArrayOf(), normal)
                } else {
                    // Without a normal drawable, a cached color drawable fills the enabled and
                    // fallback states.
                    val colorDrawable = DrawableCacheHelper.getColorDrawable()
                    this.addState(intArrayOf(android.R.attr.state_enabled), colorDrawable)
                    this.addState(intArrayOf(), colorDrawable)
                }
            }
        }
    }

    /**
     * ImageStyleRender resets rounding on hidden views only when their params are of this
     * subclass.
     */
    class RenderRoundingParams : RoundingParams()
}
