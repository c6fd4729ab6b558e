/*
 * Style for the number of text lines, parsed as a plain integer. TextLinesParser creates
 * instances, exposes the cache and writes a resolved instance to StyleSet.textLines. A value
 * counts as valid only when it is at least one.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 文本行数样式表
 *
 */
class TextLines(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private val POOL: ConcurrentHashMap<String, TextLines> = ConcurrentHashMap(8)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> = TextLinesParser
    }

    object TextLinesParser: StyleResolver<TextLines>() {

        override fun getCache(): MutableMap<String, TextLines>? = POOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextLines) {
            styleSet.textLines = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): TextLines {
            return TextLines(name, content, provider)
        }
    }

    /**
     * "0" or "-2" parse to numbers but are rejected here, so only counts of one or more lines are
     * valid.
     */
    override fun valid(): Boolean = attribute >= 1

    override fun parse(cssValueText: String): Int? {
        // Surrounding whitespace is trimmed, so " 3 " gives 3. "2.5", "two" or empty text give
        // null.
        return cssValueText.trim().toIntOrNull()
    }

}
