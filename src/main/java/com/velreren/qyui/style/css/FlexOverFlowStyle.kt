/*
 * Maps an overflow text value to a YogaOverflow and attaches the style to a StyleSet. The nested
 * single parser object creates FlexOverFlowStyle instances from a name, text and optional
 * provider. It hands out the shared ALIGNPOOL map as its cache and places applied styles in
 * flexOverFlowStyle.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaOverflow
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexOverFlowStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<YogaOverflow>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * A concurrent map with an initial capacity of 32 that every caller of the parser shares.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexOverFlowStyle>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexOverFlowStyleParser
        }
    }

    /**
     * Three exact lower-case values are recognised, "visible", "hidden" and "scroll"; "auto",
     * "Hidden" or padded text return null.
     */
    override fun parse(cssValueText: String): YogaOverflow? {
        return if ("visible"==cssValueText) {
            YogaOverflow.VISIBLE
        } else if ("hidden"==cssValueText) {
            YogaOverflow.HIDDEN
        } else if ("scroll"==cssValueText) {
            YogaOverflow.SCROLL
        } else null
    }

    object FlexOverFlowStyleParser : StyleResolver<FlexOverFlowStyle>() {
        override fun getCache(): MutableMap<String, FlexOverFlowStyle>? {
                return ALIGNPOOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexOverFlowStyle {
            return FlexOverFlowStyle(name, content, styleProvider)
        }

        /**
         * The assignment replaces whatever overflow style the set already held.
         */
        override fun applyStyle(set: StyleSet, style: FlexOverFlowStyle) {
            val itemStyle:FlexOverFlowStyle = style as FlexOverFlowStyle
            set.flexOverFlowStyle = itemStyle
        }
    }
}
