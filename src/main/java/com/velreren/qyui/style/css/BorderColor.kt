/*
 * Declares the border color as an open Color subtype. A singleton resolver pools instances in a
 * concurrent map, builds them from a name and value text, and assigns a resolved instance to a
 * StyleSet's borderColor slot.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

open class BorderColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {

    companion object {

        private val COLORPOOL: MutableMap<String, BorderColor> = ConcurrentHashMap(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<BorderColor> {
            return BorderColorParser
        }
    }

    object BorderColorParser : StyleResolver<BorderColor>() {

        override fun getCache(): MutableMap<String, BorderColor>? {
            return COLORPOOL
        }

        override fun applyStyle(set: StyleSet, style: BorderColor) {
            set.borderColor = style
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BorderColor {
            return BorderColor(name, content, styleProvider)
        }
    }
}
