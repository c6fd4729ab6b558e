/*
 * Reads the horizontal gradient center as a float and sets it on a StyleSet through the
 * GradientCenterXParser singleton and its static concurrent map.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class GradientCenterX(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<Float?>(name, cssValueText, styleProvider), Serializable {
    override fun valid(): Boolean {
        // Any value from zero up passes, including values above 1 such as 1.5, and only negative
        // values are rejected.
        return attribute!! >= 0
    }

    /**
     * Never returns null: "0.25" gives 0.25f, while "left" or an empty string keep the 0.5f
     * default because the NumberFormatException is caught.
     */
    override fun parse(cssText: String): Float? {
        // falls back to the center when the text is not a number
        var f = 0.5f
        try {
            f = cssText.toFloat()
        } catch (e: NumberFormatException) {
        }
        return f
    }

    companion object {
        private const val serialVersionUID = 1L

        private val POOL: ConcurrentHashMap<String, GradientCenterX> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return GradientCenterXParser
        }
    }

    object GradientCenterXParser : StyleResolver<GradientCenterX>() {
        override fun getCache(): MutableMap<String, GradientCenterX>? {
            return POOL
        }

        override fun applyStyle(styleSet: StyleSet, style: GradientCenterX) {
            styleSet.gradientCenterX = style as GradientCenterX
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): GradientCenterX {
            return GradientCenterX(name, cssValueText, styleProvider)
        }
    }
}
