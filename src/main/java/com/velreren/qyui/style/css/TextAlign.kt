/*
 * Style for text alignment, with the value parsing inherited from Align. TextAlignParser is the
 * single resolver that creates instances, exposes the TEXTALIGNPOOL cache and writes a resolved
 * instance to StyleSet.textAlign.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 文本的对齐方向
 *
 */
class TextAlign(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Align(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Sized for only a few entries, since alignment values form a small set.
         */
        private val TEXTALIGNPOOL: ConcurrentHashMap<String, TextAlign> = ConcurrentHashMap(8)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> = TextAlignParser
    }

    /**
     * obtainParser returns this object, so every caller shares the same resolver and cache.
     */
    object TextAlignParser: StyleResolver<TextAlign>() {

        override fun getCache(): MutableMap<String, TextAlign>? = TEXTALIGNPOOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextAlign) {
            styleSet.textAlign = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): TextAlign {
            return TextAlign(name, content, provider)
        }
    }

}
