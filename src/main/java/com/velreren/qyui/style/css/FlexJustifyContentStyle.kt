/*
 * Resolves a justify-content text value to one of five YogaJustify constants and places the style
 * on a StyleSet. A single parser object builds instances from a name, text and optional provider.
 * It returns the shared ALIGNPOOL map as its cache and stores applied styles in
 * flexJustifyContentStyle.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaJustify
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexJustifyContentStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<YogaJustify>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexJustifyContentStyle>(32)

        /**
         * Every call returns the same parser object, so all callers share one instance and one
         * cache map.
         */
        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexJustifyContentStyleParser
        }
    }

    /**
     * Keys use underscores and exact case, so "space_between" maps to SPACE_BETWEEN while
     * "space-between" returns null, as do "space_evenly" and any other value not listed.
     */
    override fun parse(cssValueText: String): YogaJustify? {
        return if ("flex_start"==cssValueText) {
            YogaJustify.FLEX_START
        } else if ("center"==cssValueText) {
            YogaJustify.CENTER
        } else if ("flex_end"==cssValueText) {
            YogaJustify.FLEX_END
        } else if ("space_between"==cssValueText) {
            YogaJustify.SPACE_BETWEEN
        } else if ("space_around"==cssValueText) {
            YogaJustify.SPACE_AROUND
        } else null
    }

    object FlexJustifyContentStyleParser : StyleResolver<FlexJustifyContentStyle>() {
        override fun getCache(): MutableMap<String, FlexJustifyContentStyle>? {
                return ALIGNPOOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexJustifyContentStyle {
            return FlexJustifyContentStyle(name, content, styleProvider)
        }

        /**
         * Writing the field replaces any earlier justify-content style on the same set.
         */
        override fun applyStyle(set: StyleSet, style: FlexJustifyContentStyle) {
            val itemStyle:FlexJustifyContentStyle = style as FlexJustifyContentStyle
            set.flexJustifyContentStyle = itemStyle
        }
    }
}
