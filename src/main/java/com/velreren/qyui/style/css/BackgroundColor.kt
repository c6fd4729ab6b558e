/*
 * Background color property. The value parsing comes from Color, and BackgroundColorParser creates
 * instances, exposes a shared pool and assigns a parsed instance to StyleSet.backgroundColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * Background color style; the color value is parsed by [Color]
 */
class BackgroundColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {
    object BackgroundColorParser : StyleResolver<BackgroundColor>() {

        override fun getCache(): MutableMap<String, BackgroundColor>? {
            return COLORPOOL
        }

        override fun applyStyle(styleSet: StyleSet, attribute: BackgroundColor) {
            val backgroundColor = attribute as BackgroundColor
            // Only the backgroundColor slot is written here. The pressed and ripple variants use
            // their own parsers and their own StyleSet fields.
            styleSet.backgroundColor = backgroundColor
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BackgroundColor {
            return BackgroundColor(name, content, styleProvider)
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Lives in the companion, so all BackgroundColor instances share it. It is a separate map
         * from the pressed color pools, even though it has the same name.
         */
        private val COLORPOOL = ConcurrentHashMap<String, BackgroundColor>(128)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BackgroundColorParser
        }
    }
}
