/*
 * Parses a max-height sizing value with Sizing.obtain and attaches it to a StyleSet. Its single
 * parser object creates FlexMaxHeight instances and exposes the shared POOL map as its cache. It
 * writes applied styles to the set's flexMaxHeight field.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexMaxHeight(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexMaxHeight>(8)


        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexMaxHeightParser
        }
    }

    /**
     * Accepts a parsed Sizing whose size is zero or more; a negative size makes the style invalid.
     */
    override fun valid(): Boolean {
        return attribute.size >= 0f
    }

    /**
     * The raw text goes to Sizing.obtain untrimmed, unlike the number styles in this package,
     * which trim first.
     */
    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    object FlexMaxHeightParser : StyleResolver<FlexMaxHeight>() {
        override fun getCache(): MutableMap<String, FlexMaxHeight>? {
                return POOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexMaxHeight {
            return FlexMaxHeight(name, content, styleProvider)
        }

        override fun applyStyle(set: StyleSet, style: FlexMaxHeight) {
            set.flexMaxHeight = style as FlexMaxHeight
        }
    }
}
