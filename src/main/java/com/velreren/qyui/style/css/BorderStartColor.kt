/*
 * Treats a colour value as the border start colour. It parses like Color but rejects a colour int
 * of 0. Its resolver builds instances, keeps a pool apart from Color's and writes each result into
 * StyleSet.borderStartColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class BorderStartColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider),
    Serializable {
    /**
     * Returns true for any non-zero colour int and false for 0. attribute must be non-null here,
     * because !! throws NullPointerException otherwise.
     */
    override fun valid(): Boolean {
        return attribute!! != 0
    }

    object BorderStartColorParser : StyleResolver<BorderStartColor>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): BorderStartColor {
            return BorderStartColor(
                name,
                content,
                provider
            )
        }

        override fun getCache(): MutableMap<String, BorderStartColor>? {
            return COLORPOOL
        }

        override fun applyStyle(set: StyleSet, style: BorderStartColor) {
            set.borderStartColor = style
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is kept apart from Color's POOL, so pooled border start colours never mix with
         * plain Color entries. ConcurrentHashMap refuses null keys and values.
         */
        private val COLORPOOL: ConcurrentHashMap<String, BorderStartColor> = ConcurrentHashMap<String, BorderStartColor>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderStartColorParser
        }
    }
}
