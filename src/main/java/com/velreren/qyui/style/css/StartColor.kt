/*
 * Style holding the start color of a gradient. It inherits color parsing from Color.
 * StartColorParser is a singleton resolver that supplies the instance cache, creates instances and
 * stores a resolved one in StyleSet.startColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 渐变起始颜色
 *
 */
class StartColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider), Serializable {

    /**
     * A color that parses to 0, which is fully transparent black as an ARGB int, counts as
     * invalid.
     */
    override fun valid() = attribute != 0

    companion object {
        private val POOL: ConcurrentHashMap<String, StartColor> = ConcurrentHashMap(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> = StartColorParser
    }

    /**
     * The resolver is stateless apart from the shared POOL it hands out as its cache.
     */
    object StartColorParser: StyleResolver<StartColor>() {

        override fun getCache(): MutableMap<String, StartColor>? = POOL

        override fun applyStyle(styleSet: StyleSet, attribute: StartColor) {
            styleSet.startColor = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): StartColor {
            return StartColor(name, content, provider)
        }

    }
}
