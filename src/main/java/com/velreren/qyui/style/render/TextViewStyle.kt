package com.velreren.qyui.style.render

import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.unit.Aligning
import com.velreren.qyui.style.unit.Decoration

/**
 * Renders the text attributes of a style set (color, size, weight and style, lines, alignment,
 * line spacing, font padding, shadow, decoration) onto a TextView. With suppressBaseStyle the view
 * attributes (size, margins, background...) are left to the container's renderer and only the
 * text attributes are applied.
 */
open class TextViewStyle<V : TextView> : ViewStyleSetRender<V>() {

    var suppressBaseStyle = false

    override fun applyLayoutParams(v: V, params: RenderParams) {
        if (!suppressBaseStyle) {
            super.applyLayoutParams(v, params)
        }
        applyTextStyle(v, params.styleSet)
    }

    /** Each attribute is written only when the style set holds it and it differs from the view's. */
    open fun applyTextStyle(view: V, styleSet: StyleSet) {
        styleSet.fontColor?.let {
            val color = it.attribute
            if (view.currentTextColor != color) {
                view.setTextColor(color)
            }
        }
        styleSet.fontSize?.let {
            val size = applyScale(it.attribute.size, styleSet.ScaleType, styleSet.ScaleLevel)
            if (view.textSize != size) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
        }
        val weight = styleSet.fontWeight?.attribute
        val italic = styleSet.fontStyle?.attribute
        if (weight != null || italic != null) {
            // Typeface styles are bit flags: BOLD | ITALIC gives BOLD_ITALIC.
            val style = (weight ?: Typeface.NORMAL) or (italic ?: Typeface.NORMAL)
            if (view.typeface?.style != style) {
                view.setTypeface(view.typeface, style)
            }
        }
        styleSet.textLines?.let {
            view.setLines(it.attribute)
        }
        styleSet.textMaxLines?.let {
            if (view.maxLines != it.attribute) {
                view.maxLines = it.attribute
            }
        }
        styleSet.textAlign?.let {
            val gravity = when (it.attribute) {
                Aligning.CENTER -> Gravity.CENTER
                Aligning.LEFT -> Gravity.CENTER_VERTICAL or Gravity.LEFT
                Aligning.RIGHT -> Gravity.CENTER_VERTICAL or Gravity.RIGHT
                Aligning.TOP -> Gravity.TOP
                Aligning.BOTTOM -> Gravity.BOTTOM
                else -> view.gravity
            }
            if (view.gravity != gravity) {
                view.gravity = gravity
            }
        }
        styleSet.textLineSpace?.let {
            view.setLineSpacing(it.attribute.size, 1f)
        }
        styleSet.includeFontPadding?.let {
            val include = it.attribute != 0
            if (view.includeFontPadding != include) {
                view.includeFontPadding = include
            }
        }
        styleSet.textShadow?.let {
            view.setShadowLayer(it.shadowLayerRadius, it.shadowLayerDx, it.shadowLayerDy, it.shadowLayerColor)
        }
        styleSet.textDecoration?.let {
            var flags = view.paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
            when (it.attribute) {
                Decoration.UNDERLINE -> flags = flags or Paint.UNDERLINE_TEXT_FLAG
                Decoration.THROUGHLINE -> flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                else -> {}
            }
            if (view.paintFlags != flags) {
                view.paintFlags = flags
            }
        }
    }
}
