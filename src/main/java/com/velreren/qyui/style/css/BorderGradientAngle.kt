/*
 * Parses a border gradient angle as a whole number. A singleton resolver pools instances in a
 * concurrent map, builds them from name and value text, and assigns them to a StyleSet's
 * borderGradientAngle slot.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class BorderGradientAngle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private val POOL: MutableMap<String, BorderGradientAngle> = ConcurrentHashMap(8)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderGradientAngleParser
        }

    }

    /**
     * Negative angles are rejected, so "-45" parses to -45 but is still reported invalid.
     */
    override fun valid(): Boolean {
        return attribute >= 0
    }

    /**
     * Surrounding whitespace is trimmed first, so " 90 " gives 90. A decimal such as "45.5", or
     * any non-numeric text, gives null.
     */
    override fun parse(cssValueText: String): Int? {
        return cssValueText.trim().toIntOrNull()
    }

    object BorderGradientAngleParser : StyleResolver<BorderGradientAngle>() {

        override fun getCache(): MutableMap<String, BorderGradientAngle>? {
            return com.velreren.qyui.style.css.BorderGradientAngle.POOL
        }

        override fun applyStyle(set: StyleSet, style: BorderGradientAngle) {
            set.borderGradientAngle = style
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BorderGradientAngle {
            return BorderGradientAngle(name, content, styleProvider)
        }
    }
}
