/*
 * Pressed-state background color. Parsing comes from Color, and BackgroundPressedColorParser
 * creates instances, exposes a shared pool and assigns a parsed instance to
 * StyleSet.backgroundPressedColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BackgroundPressedColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {
    object BackgroundPressedColorParser : StyleResolver<BackgroundPressedColor>() {
        /**
         * Returns this class's own concurrent map, created with capacity 32 and shared by all
         * BackgroundPressedColor instances.
         */
        override fun getCache(): MutableMap<String, BackgroundPressedColor>? {
            return COLORPOOL
        }

        override fun applyStyle(styleSet: StyleSet, attribute: BackgroundPressedColor) {
            val pressedColor = attribute as BackgroundPressedColor
            styleSet.backgroundPressedColor = pressedColor
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): BackgroundPressedColor {
            // The provider is passed on so that $ references in the value can be resolved by the
            // base class.
            return BackgroundPressedColor(name, content,styleProvider)
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundPressedColor>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BackgroundPressedColorParser
        }
    }
}
