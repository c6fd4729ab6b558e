/*
 * Style for text line spacing. It reuses Size to parse the value into a Sizing and read it back as
 * a Float or Int. TextLineSpaceParser is the single resolver that creates instances, exposes the
 * TEXTLINESPACEPOOL cache and writes a resolved instance to StyleSet.textLineSpace.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 文本行间距样式
 *
 */
class TextLineSpace(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Size(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Shared by all instances and returned by the resolver's getCache.
         */
        private var TEXTLINESPACEPOOL: ConcurrentHashMap<String, TextLineSpace> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> = TextLineSpaceParser
    }

    /**
     * It adds no parsing of its own; parsing comes from Size.
     */
    object TextLineSpaceParser: StyleResolver<TextLineSpace>() {

        override fun getCache(): MutableMap<String, TextLineSpace>? = TEXTLINESPACEPOOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextLineSpace) {
            styleSet.textLineSpace = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): TextLineSpace {
            return TextLineSpace(name, content, provider)
        }
    }

}
