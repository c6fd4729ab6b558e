/*
 * Parses an order number for flex children and stores it on a StyleSet through the nested single
 * parser object. That parser builds FlexOrderStyle instances, returns the shared POOL map as its
 * cache and writes applied styles to flexOrderStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexOrderStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexOrderStyle>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexOrderStyleParser
        }
    }

    /**
     * Leading and trailing whitespace is trimmed, so "\t3 " becomes 3f, while "first" becomes
     * null.
     */
    override fun parse(cssValueText: String): Float? {
        return cssValueText.trim().toFloatOrNull()
    }

    /**
     * Only zero or positive values pass: "2" is valid, while "-1" parses to -1f and is reported
     * invalid.
     */
    override fun valid(): Boolean {
        return attribute >= 0f
    }

    object FlexOrderStyleParser : StyleResolver<FlexOrderStyle>() {
        override fun getCache(): MutableMap<String, FlexOrderStyle>? {
                return POOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexOrderStyle {
            return FlexOrderStyle(name, content, styleProvider)
        }

        override fun applyStyle(set: StyleSet, style: FlexOrderStyle) {
            val itemStyle:FlexOrderStyle = style as FlexOrderStyle
            set.flexOrderStyle = itemStyle
        }
    }
}
