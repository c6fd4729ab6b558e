/*
 * Declares a touch-padding style that reuses Padding's parsing unchanged and differs only in where
 * the result lands. Its singleton parser, returned by obtainParser, creates instances and exposes
 * a separate pool with initial capacity 256. Its applyStyle writes the style to
 * styleSet.touchPadding rather than to any padding field.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class TouchPadding(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Padding(name, cssValueText, styleProvider) {

    class TouchPaddingParser : StyleResolver<TouchPadding>() {
        companion object {
            val instance: TouchPaddingParser = TouchPaddingParser()
        }

        override fun getCache(): MutableMap<String, TouchPadding>? = POOL

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): TouchPadding {
            return TouchPadding(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: TouchPadding) {
            // This is where a TouchPadding reaches the StyleSet, and the padding values it carries
            // come from the inherited Padding logic.
            styleSet.touchPadding = attribute
        }
    }

    companion object {
        private const val serialVersionUID = 1L;

        private val POOL: ConcurrentHashMap<String, TouchPadding> = ConcurrentHashMap(256);

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return TouchPaddingParser.instance
        }
    }
}
