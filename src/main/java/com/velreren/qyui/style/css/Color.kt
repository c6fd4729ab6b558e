/*
 * Models a plain colour whose value is an Int produced by ColorUtils2. The nested ColorParser
 * resolver builds Color instances, hands out the Color pool and assigns results to StyleSet.color.
 * Subclasses such as EndColor reuse this parse but bring their own resolvers and pools.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.utils.ColorUtils2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class Color(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Int>(name, cssValueText, styleProvider),
    Serializable {
    /**
     * Passes 0 to ColorUtils2. This class keeps the inherited valid(), so only subclasses such as
     * EndColor reject a 0 result.
     */
    override fun parse(cssValueText: String): Int? {
        // The raw text goes to ColorUtils2 without trimming. Whatever Int? comes back, null
        // included, is returned as is.
        return ColorUtils2.parseColor(0, cssValueText)
    }

    object ColorParser : StyleResolver<Color>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): Color {
            return Color(
                name,
                content,
                provider
            )
        }

        override fun applyStyle(set: StyleSet, style: Color) {
            set.color = style
        }

        override fun getCache(): MutableMap<String, Color>? {
            return POOL
        }

    }

    companion object {
        private const val serialVersionUID = 1L
        private val POOL: ConcurrentHashMap<String, Color> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return ColorParser
        }
    }
}
