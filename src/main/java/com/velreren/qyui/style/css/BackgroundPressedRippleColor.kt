/*
 * Pressed ripple color for a background. Parsing comes from Color, and
 * BackgroundPressedRippleColorParser creates instances, exposes a shared pool and assigns a parsed
 * instance to StyleSet.backgroundPressedRippleColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BackgroundPressedRippleColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {
    object BackgroundPressedRippleColorParser : StyleResolver<BackgroundPressedRippleColor>() {
        override fun getCache(): MutableMap<String, BackgroundPressedRippleColor>? {
            return COLORPOOL
        }

        override fun applyStyle(styleSet: StyleSet, attribute: BackgroundPressedRippleColor) {
            val value = attribute as BackgroundPressedRippleColor
            // Writes only the ripple slot and leaves backgroundPressedColor untouched.
            styleSet.backgroundPressedRippleColor = value
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): BackgroundPressedRippleColor {
            // Parsing happens inside this constructor, because the base class calls initStyle from
            // its init block.
            return BackgroundPressedRippleColor(name, content,styleProvider)
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundPressedRippleColor>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            // Always returns the same singleton object, so callers share one parser and, through
            // it, one pool.
            return BackgroundPressedRippleColorParser
        }
    }
}
