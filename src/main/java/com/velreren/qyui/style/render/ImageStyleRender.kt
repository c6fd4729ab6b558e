/*
 * Applies style sets to ImageViews. Hiding a SimpleDraweeView removes the border, padding, corner
 * radii and circle rounding from rounding params of type RenderRoundingParams. Applying layout
 * params either hands the whole style set to an AvatarAttributeTarget, or sets the scale type and,
 * for a LifecycleDraweeView, the press alpha.
 */
package com.velreren.qyui.style.render

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import target.AvatarAttributeTarget
import com.facebook.drawee.view.SimpleDraweeView
import com.velreren.qyui.style.render.ForeAndBackgroundDrawableRender.RenderRoundingParams
import app.widget2.LifecycleDraweeView

open class ImageStyleRender<V : ImageView> : ViewStyleSetRender<V>() {

    final override fun applyVisibility(view: V, visible: Boolean) {
        super.applyVisibility(view, visible)
        if (view is SimpleDraweeView) {
            foreAndBackgroundRender.apply {
                if (!visible) foreAndBackgroundRender.apply {
                    view.hierarchy?.let { hierarchy ->
                        hierarchy.roundingParams?.let { roundingParams ->
                            if (roundingParams is RenderRoundingParams) {
                                var isBorderChanged = false
                                // The border and padding are reset only when the border has both a
                                // non-transparent color and a non-zero width.
                                if (roundingParams.borderColor != Color.TRANSPARENT
                                    && roundingParams.borderWidth != 0f) {
                                    //如果要展示，需要重新设置这个参数
                                    roundingParams.setBorder(Color.TRANSPARENT, 0f)
                                    roundingParams.setPadding(0f)     //重置padding
                                    isBorderChanged = true
                                }
                                //重置圆角
                                roundingParams.cornersRadii?.apply {
                                    // The radii array is zeroed in place, and only a non-zero
                                    // entry counts as a change.
                                    for (i in indices) {
                                        if (this[i] != 0f) {
                                            this[i] = 0f
                                            isBorderChanged = true
                                        }
                                    }
                                }
                                if (roundingParams.roundAsCircle) {
                                    roundingParams.setRoundAsCircle(false)
                                    isBorderChanged = true
                                }
                                // The params object was changed in place, so it is set on the
                                // hierarchy again to apply the changes, and only when something
                                // actually changed.
                                if (isBorderChanged) {
                                    hierarchy.roundingParams = roundingParams
                                    view.hierarchy = hierarchy
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun applyLayoutParams(v: V, params: RenderParams) {
        super.applyLayoutParams(v, params)
        // Returns early, so scale type and press alpha are left to the view.
        if (v is AvatarAttributeTarget) { //由控件自行应用样式
            v.applyModeStyle(params.styleSet.mQYCStyleSet)
            return
        }

        val imageScaleType = params.styleSet.imageScaleType
        // The scale type is written only when it differs, and a missing scale type means
        // CENTER_CROP. For example, a view at FIT_XY with no style scale type is switched to
        // CENTER_CROP.
        if (v.scaleType != imageScaleType?.attribute) {
            if (imageScaleType != null) {
                v.scaleType = imageScaleType.attribute
            } else {
                v.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
        params.styleSet.let {
            if (v is LifecycleDraweeView) {
                it.pressAlpha?.let { pressAlpha ->
                    v.pressAlpha = pressAlpha.attribute.toFloat()
                }
            }
        }
    }
}
