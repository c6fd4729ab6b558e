/*
 * Turns a display text value into a YogaDisplay and records the result on a StyleSet. The nested
 * single parser object creates FlexDisplayStyle instances and hands out the shared ALIGNPOOL map
 * as its cache. When it applies a style, it overwrites the set's flexDisplayStyle field.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaDisplay
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexDisplayStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<YogaDisplay>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexDisplayStyle>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexDisplayStyleParser
        }
    }

    /**
     * Only the exact strings "flex" and "none" are recognised; "Flex", "block" and the empty
     * string all return null.
     */
    override fun parse(cssValueText: String): YogaDisplay? {
        return if ("flex"==cssValueText) {
            YogaDisplay.FLEX
        } else if ("none"==cssValueText) {
            YogaDisplay.NONE
        } else null
    }

    object FlexDisplayStyleParser : StyleResolver<FlexDisplayStyle>() {
        override fun getCache(): MutableMap<String, FlexDisplayStyle>? {
                return ALIGNPOOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexDisplayStyle {
            return FlexDisplayStyle(name, content, styleProvider)
        }

        /**
         * The assignment replaces any flexDisplayStyle already on the set, so the last style
         * applied wins.
         */
        override fun applyStyle(set: StyleSet, style: FlexDisplayStyle) {
            val itemStyle:FlexDisplayStyle = style as FlexDisplayStyle
            set.flexDisplayStyle = itemStyle
        }
    }
}
