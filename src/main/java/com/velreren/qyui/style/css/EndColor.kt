/*
 * Reuses Color's parsing for the end colour slot and rejects a colour int of 0. Its resolver
 * creates instances, keeps its own pool and writes results to StyleSet.endColor.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class EndColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider),
    Serializable {
    /**
     * For example, 0 gives false, and any other int, negative ones included, gives true. A null
     * attribute makes !! throw instead of returning false.
     */
    override fun valid(): Boolean {
        return attribute!! != 0
    }

    object EndColorParser : StyleResolver<EndColor>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): EndColor {
            return EndColor(
                name,
                content,
                provider
            )
        }

        override fun getCache(): MutableMap<String, EndColor>? {
            return COLORPOOL
        }

        override fun applyStyle(set: StyleSet, style: EndColor) {
            set.endColor = style
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This pool is kept apart from the Color and BorderStartColor pools, so an EndColor lookup
         * cannot return an instance of another class.
         */
        private val COLORPOOL: ConcurrentHashMap<String, EndColor> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return EndColorParser
        }
    }
}
