/*
 * Declares height as a Size subtype, inheriting its parsing and validation, and adds the
 * HeightParser singleton, which stores instances in a static concurrent map and sets the chosen
 * one as styleSet.height.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class Height(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : Size(name, cssValueText, styleProvider), Serializable {
    object HeightParser : StyleResolver<Height>() {
        override fun getCache(): MutableMap<String, Height>? {
            return HEIGHTPOOL
        }

        override fun applyStyle(styleSet: StyleSet, style: Height) {
            styleSet.height = style as Height
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): Height {
            return Height(name, cssValueText, styleProvider)
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * This map is separate from any other Size subtype's, and its initial capacity hint of 256
         * is larger than that of the other style pools.
         */
        private val HEIGHTPOOL: ConcurrentHashMap<String, Height> = ConcurrentHashMap(256)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return HeightParser
        }
    }
}
