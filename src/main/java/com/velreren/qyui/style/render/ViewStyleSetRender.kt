/*
 * Applies a style set to a view: render goes through safeRender into applyLayoutParams. That
 * method hands each concern to the params' RenderPolicy, passing itself along: margins, padding,
 * flex box, size, background and alignment. It reads one layout params object, lets every policy
 * call change it, and then writes it back. Views that hold a Yoga node follow their own order of
 * steps. Subclasses change behaviour through the open apply methods, because render itself is
 * final.
 */
package com.velreren.qyui.style.render

import android.view.View
import android.view.ViewGroup
import yoga.YogaNodeHolder
import yoga.YogaParentHolder
import com.velreren.qyui.style.css.Align
import com.velreren.qyui.style.css.MinWidth
import com.velreren.qyui.style.css.ScaleLevel
import com.velreren.qyui.style.css.ScaleType
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.Logger2
import font.FontSizeUtil

/**
 * 可以通过继承此类, 重写预置的 apply 方法对样式进行处理.
 */
open class ViewStyleSetRender<V : View> : StyleRenderer<V> {

    companion object {

        /**
         * Scale type attribute 1 or 2 is passed through as the mode of FontSizeUtil.scaleByLevel,
         * and a null scaleLevel means level 1. A null scale type or any other attribute returns
         * the size unchanged; for example, 12f with a null scaleType stays 12f.
         */
        @JvmStatic
        fun applyScale(fontSize: Float, scaleType: ScaleType?, scaleLevel: ScaleLevel?): Float {
            return if (scaleType != null) {
                val level = scaleLevel?.attribute?.toInt() ?: 1
                when (scaleType.attribute.toInt()) {
                    1 -> FontSizeUtil.scaleByLevel(fontSize, level, 1, true, true).toFloat()
                    2 -> FontSizeUtil.scaleByLevel(fontSize, level, 2, true, true).toFloat()
                    else -> fontSize
                }
            } else {
                fontSize
            }
        }
    }

    val foreAndBackgroundRender = ForeAndBackgroundDrawableRender

    final override fun render(view: V, params: RenderParams) {
        safeRender(view, params)
    }

    open fun applyVisibility(view: V, visible: Boolean) {
    }

    /**
     * Only an EXACT-unit min width is applied, scaled like a font size and truncated to Int. Other
     * units, or a null minWidth, leave the view as it is. The setter is called only when the value
     * differs.
     */
    open fun applyMinWidth(view: V, minWidth: MinWidth?, scaleType: ScaleType?, scaleLevel: ScaleLevel?) {
        minWidth?.let {
            val func = it.attribute
            val size = func.size
            if (Sizing.SizeUnit.EXACT == func.unit) {
                val minWidthExact = applyScale(size, scaleType, scaleLevel).toInt();
                if (view.minimumWidth != minWidthExact) {
                    view.minimumWidth = minWidthExact
                }
            }
        }
    }

    open fun applyLayoutParams(v: V, params: RenderParams) {
        var layoutParams = v.layoutParams

        // A view with no layout params gets wrap-content MarginLayoutParams. On the non-Yoga path
        // this new object is attached only if some step below flags a change.
        if (layoutParams == null) {
            layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // 记录原宽高, 判断是否改变了宽高
        val originalWidth = layoutParams.width;
        val originalHeight = layoutParams.height;

        // Under a Yoga parent only flex box and padding are rendered, and padding is skipped for
        // ViewGroups. Any other parent gets the full set. Either way the params are always written
        // back.
        if (v is YogaNodeHolder) {
            if (v.parent is YogaParentHolder) {

                if (v !is ViewGroup) {
                    // 设置 padding .
                    params.renderPolicy.renderPadding(this, v, layoutParams, params);
                }

                params.renderPolicy.renderFlexBox(this, v, layoutParams, params);
            } else {
                params.renderPolicy.renderMargins(this, v, layoutParams, params);
                params.renderPolicy.renderFlexBox(this, v, layoutParams, params);
                params.renderPolicy.renderPadding(this, v, layoutParams, params);
                params.renderPolicy.renderMinWidth(this, v, layoutParams, params);
                params.renderPolicy.renderWidthAndHeight(this, v, layoutParams, params);
            }
            params.renderPolicy.renderBackground(this, v, layoutParams, params)
            if (v.parent is YogaParentHolder) {
                params.renderPolicy.renderViewAlign(this, v, layoutParams, params);
                if ((layoutParams.width != originalWidth) || (layoutParams.height != originalHeight)) {
                }
            } else {
                params.renderPolicy.renderViewAlign(this, v, layoutParams, params);
                if ((layoutParams.width != originalWidth) || (layoutParams.height != originalHeight)) {
                }
            }
            params.renderPolicy.renderViewInnerAlign(this, v, layoutParams, params);
            v.layoutParams = layoutParams;
        } else {
            // The flag comes from the results of renderMargins and renderViewAlign, or from a
            // width or height that differs from the values read at the start. That size check runs
            // before renderViewInnerAlign.
            var isLayoutParamsChanged = false

            isLayoutParamsChanged = isLayoutParamsChanged or params.renderPolicy.renderMargins(this, v, layoutParams, params)
            params.renderPolicy.renderPadding(this, v, layoutParams, params);
            params.renderPolicy.renderMinWidth(this, v, layoutParams, params);
            params.renderPolicy.renderWidthAndHeight(this, v, layoutParams, params);
            params.renderPolicy.renderBackground(this, v, layoutParams, params);
            params.renderPolicy.renderViewQYCAttr(this, v, layoutParams, params);
            isLayoutParamsChanged = isLayoutParamsChanged or params.renderPolicy.renderViewAlign(this, v, layoutParams, params);
            if ((layoutParams.width != originalWidth) || (layoutParams.height != originalHeight)) {
                isLayoutParamsChanged = true
            }
            params.renderPolicy.renderViewInnerAlign(this, v, layoutParams, params);

            // Setting layoutParams makes the view request a layout, so this is done only when
            // something changed.
            if (isLayoutParamsChanged) {
                v.layoutParams = layoutParams;
            }
        }
    }

    open fun applyAlign(view: V, align: Align?) {
    }

    /**
     * Exceptions are swallowed without logging. Only other Throwables, such as Errors, are logged,
     * and nothing is rethrown to the caller.
     */
    fun safeRender(v: V, params: RenderParams) {
        try {
            applyLayoutParams(v, params)
        } catch (e: Throwable) {
            if (e !is Exception) {
                Logger2.error("ViewStyleSetRender", e)
            }
        }
    }
}
