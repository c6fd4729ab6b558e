/*
 * Parses a flex-grow number and attaches it to a StyleSet through the nested single parser object.
 * That parser creates the styles, offers the shared POOL map as its cache and writes the result to
 * flexGrowStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexGrowStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Float>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexGrowStyle>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexGrowStyleParser
        }
    }

    /**
     * Whitespace is trimmed first, so " 1.5 " gives 1.5f, while text that is not a number, such as
     * "auto", gives null.
     */
    override fun parse(cssValueText: String): Float? {
        return cssValueText.trim().toFloatOrNull()
    }

    /**
     * Negative growth fails: "-1" parses to -1f and is rejected, and "NaN" parses to NaN, which
     * also fails because NaN >= 0f is false.
     */
    override fun valid(): Boolean {
        return attribute >= 0f
    }

    object FlexGrowStyleParser : StyleResolver<FlexGrowStyle>() {
        override fun getCache(): MutableMap<String, FlexGrowStyle>? {
                return POOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexGrowStyle {
            return FlexGrowStyle(name, content, styleProvider)
        }

        override fun applyStyle(set: StyleSet, style: FlexGrowStyle) {
            set.flexGrowStyle = style as FlexGrowStyle
        }
    }
}
