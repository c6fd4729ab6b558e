/*
 * Maps a flex-direction text value to one of Yoga's four YogaFlexDirection constants and attaches
 * that style to a StyleSet. FlexDirectionStyleParser is a single StyleResolver object. It builds
 * FlexDirectionStyle instances from a name, text and optional provider. It exposes the shared
 * ALIGNPOOL map as its cache and stores an applied style in the set's flexDirectionStyle field.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaFlexDirection
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexDirectionStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<YogaFlexDirection>(name, cssValueText, styleProvider), Serializable {
    companion object {
        private const val serialVersionUID = 1L
        /**
         * One map for the whole process, shared by every caller of the parser; ConcurrentHashMap
         * lets several threads read and insert without outside locking.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, FlexDirectionStyle>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexDirectionStyleParser
        }
    }

    /**
     * Matching is exact and case-sensitive and uses underscores, so "row_reverse" gives
     * ROW_REVERSE while "row-reverse" or " row" gives null.
     */
    override fun parse(cssValueText: String): YogaFlexDirection? {
        return if ("column"==cssValueText) {
            YogaFlexDirection.COLUMN
        } else if ("column_reverse"==cssValueText) {
            YogaFlexDirection.COLUMN_REVERSE
        } else if ("row"==cssValueText) {
            YogaFlexDirection.ROW
        } else if ("row_reverse"==cssValueText) {
            YogaFlexDirection.ROW_REVERSE
        } else null
    }

    object FlexDirectionStyleParser : StyleResolver<FlexDirectionStyle>() {
        override fun getCache(): MutableMap<String, FlexDirectionStyle>? {
                return ALIGNPOOL
            }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexDirectionStyle {
            return FlexDirectionStyle(name, content, styleProvider)
        }

        override fun applyStyle(set: StyleSet, style: FlexDirectionStyle) {
            val itemStyle:FlexDirectionStyle = style as FlexDirectionStyle
            set.flexDirectionStyle = itemStyle
        }
    }
}
