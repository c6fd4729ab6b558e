/*
 * Reads a gradient angle as a whole number and sets it on a StyleSet through the
 * GradientAngleParser singleton, which keeps instances in one static concurrent map.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class GradientAngle(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<Int?>(name, cssValueText, styleProvider), Serializable {
    override fun valid(): Boolean {
        // Zero and positive angles pass, and a negative value such as -90 makes the style invalid.
        return attribute!! >= 0
    }

    override fun parse(cssValueText: String): Int? {
        // Surrounding whitespace is trimmed first, so " 45 " gives 45, while "45.5" or "45deg"
        // give null.
        return cssValueText.trim().toIntOrNull()
    }

    companion object {
        private const val serialVersionUID = 1L

        private val POOL: ConcurrentHashMap<String, GradientAngle> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return GradientAngleParser
        }
    }

    object GradientAngleParser : StyleResolver<GradientAngle>() {
        override fun getCache(): MutableMap<String, GradientAngle>? {
            return POOL
        }

        override fun applyStyle(styleSet: StyleSet, style: GradientAngle) {
            styleSet.gradientAngle = style as GradientAngle
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): GradientAngle {
            return GradientAngle(name, cssValueText, styleProvider)
        }
    }
}
