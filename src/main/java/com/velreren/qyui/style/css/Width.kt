/*
 * Declares the width style as a Size whose parsing is inherited unchanged, adding only the
 * resolver that routes results to styleSet.width. The singleton WidthParser, returned by
 * obtainParser, creates Width instances in createStyle. It offers POOL, a concurrent map with
 * initial capacity 256, as its cache.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 容器长度
 */
class Width(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Size(name, cssValueText, styleProvider), Serializable {

    class WidthParser : StyleResolver<Width>() {

        companion object {
            val instance: WidthParser = WidthParser()
        }

        override fun getCache(): MutableMap<String, Width>? = POOL

        override fun applyStyle(styleSet: StyleSet, attribute: Width) {
            styleSet.width = attribute
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): Width {
            return Width(name,content,styleProvider)
        }

    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Holds only Width instances, matching getCache's return type, and is shared by every
         * caller of WidthParser.instance.
         */
        private val POOL: ConcurrentHashMap<String, Width> = ConcurrentHashMap(256)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return WidthParser.instance
        }
    }
}
