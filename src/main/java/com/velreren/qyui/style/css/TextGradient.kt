/*
 * Gradient style written as three space-separated tokens: an angle, a start color and an end
 * color. parse builds a GradientStyle from them and records whether the text had that shape. Each
 * color token can be a reference to another style or a literal color. TextGradientParser exposes
 * the cache, creates instances and writes a resolved one to StyleSet.textGradient.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils2
import style.theme.StyleResolver
import gradient.GradientStyle
import java.util.concurrent.ConcurrentHashMap

/**
 * 渐变颜色样式
 *
 */
class TextGradient(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<GradientStyle>(name, cssValueText, styleProvider) {
    /**
     * Read by valid() and set only in parse, when the text has exactly three tokens.
     */
    private var mValid = false

    companion object {
        private val POOL: ConcurrentHashMap<String, TextGradient> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<TextGradient> = TextGradientParser
    }

    object TextGradientParser: StyleResolver<TextGradient>() {

        override fun getCache(): MutableMap<String, TextGradient>? = POOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextGradient) {
            styleSet.textGradient = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): TextGradient {
            return TextGradient(name, content, provider)
        }

    }

    override fun valid(): Boolean {
        return mValid
    }

    /**
     * 支持引用的颜色获取
     */
    private fun parseColor(colorValue: String): Int {
        // A reference that does not resolve, or that resolves to a style other than Color, leaves
        // the color at 0.
        var color = 0
        if (AbsStyle.startsWithRef(colorValue)) {
            val style = getAbsStyleByRef(colorValue)
            if (style != null && style is Color) {
                color = style.attribute
            }
        } else {
            color = ColorUtils2.parseColor(0, colorValue)
        }
        return color
    }

    /**
     * Text with two or four tokens, such as "90 red", yields null and leaves mValid unchanged.
     */
    override fun parse(cssValueText: String): GradientStyle? {
        //直接套用css的语法
        val angleStart = cssValueText.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var style: GradientStyle? = null
        if (angleStart.size == 3) {
            val angleStr = angleStart[0]
            val startColorStr = angleStart[1]
            val endColorStr = angleStart[2]
            // The angle goes through the length parser, and its Float size is truncated to an Int.
            val angle: Int = Sizing.obtain(angleStr).size.toInt()
            val startColor: Int = parseColor(startColorStr)
            val endColor: Int = parseColor(endColorStr)
            // No value is passed between the two colors, so the gradient has only its start and
            // end colors.
            style = GradientStyle(angle, startColor, null, endColor)
            mValid = true
        }
        return style
    }

    val angle: Int?
        get() = attribute.angle

    val startColor: Int
        get() = attribute.startColor

    val endColor: Int
        get() = attribute.endColor

}
