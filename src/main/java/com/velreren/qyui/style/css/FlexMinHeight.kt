/*
 * Parses a min-height sizing value with Sizing.obtain and links it to a StyleSet. The nested
 * single parser object builds FlexMinHeight instances and returns the shared POOL map as its
 * cache. Applying a style stores it in the set's flexMinHeight field, replacing any earlier one.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import com.velreren.qyui.style.unit.Sizing
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexMinHeight(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val POOL = ConcurrentHashMap<String, FlexMinHeight>(8)


        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexMinHeightParser
        }
    }

    /**
     * A size of 0f or above counts as valid, and anything below zero is rejected.
     */
    override fun valid(): Boolean {
        return attribute.size >= 0f
    }

    /**
     * Text is handed to Sizing.obtain as given, with no trimming done here.
     */
    override fun parse(cssValueText: String): Sizing? {
        return Sizing.obtain(cssValueText)
    }

    object FlexMinHeightParser : StyleResolver<FlexMinHeight>() {
        override fun getCache(): MutableMap<String, FlexMinHeight>? {
                return POOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexMinHeight {
            return FlexMinHeight(name, content, styleProvider)
        }

        override fun applyStyle(set: StyleSet, style: FlexMinHeight) {
            set.flexMinHeight = style as FlexMinHeight
        }
    }
}
