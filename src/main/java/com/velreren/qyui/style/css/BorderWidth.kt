/*
 * Binds a Size value to the border width slot. Parsing and validity come from Size unchanged. The
 * nested resolver creates instances, exposes a pool of its own and writes each result into
 * StyleSet.borderWidth.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class BorderWidth(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Size(name, cssValueText, styleProvider),
    Serializable {
    object BorderWidthParser : StyleResolver<BorderWidth>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): BorderWidth {
            return BorderWidth(
                name,
                content,
                provider
            )
        }

        override fun getCache(): MutableMap<String, BorderWidth>? {
            return POOL
        }

        override fun applyStyle(set: StyleSet, style: BorderWidth) {
            set.borderWidth = style
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Holds only BorderWidth entries. 32 is just the initial capacity, and the map grows as
         * entries are added.
         */
        private val POOL: ConcurrentHashMap<String, BorderWidth> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderWidthParser
        }
    }
}
