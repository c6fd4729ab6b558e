/*
 * Reads the vertical gradient center as a float and sets it on a StyleSet through the
 * GradientCenterYParser singleton and its static concurrent map.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class GradientCenterY(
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
     * Never returns null: "0.75" gives 0.75f, while "top" or an empty string keep the 0.5f default
     * because the NumberFormatException is caught.
     */
    override fun parse(cssValueText: String): Float? {
        // falls back to the center when the text is not a number
        var f = 0.5f
        try {
            f = cssValueText.toFloat()
        } catch (e: NumberFormatException) {
        }
        return f
    }

    companion object {
        private const val serialVersionUID = 1L

        private val POOL: ConcurrentHashMap<String, GradientCenterY> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return GradientCenterYParser
        }
    }

    object GradientCenterYParser : StyleResolver<GradientCenterY>() {
        override fun getCache(): MutableMap<String, GradientCenterY>? {
            return POOL
        }

        override fun applyStyle(styleSet: StyleSet, style: GradientCenterY) {
            styleSet.gradientCenterY = style as GradientCenterY
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): GradientCenterY {
            return GradientCenterY(name, cssValueText, styleProvider)
        }
    }
}
