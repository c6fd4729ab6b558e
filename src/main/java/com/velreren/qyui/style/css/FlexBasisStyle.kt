/*
 * Gives the flex basis slot a Size-based style, with parsing and validity inherited from Size. The
 * nested resolver creates FlexBasisStyle objects, returns the HEIGHTPOOL map and assigns results
 * to StyleSet.flexBasisStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexBasisStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Size(name, cssValueText, styleProvider), Serializable {
    object FlexBasisStyleParser : StyleResolver<FlexBasisStyle>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): FlexBasisStyle {
            return FlexBasisStyle(
                name,
                content,
                provider
            )
        }

        override fun getCache(): MutableMap<String, FlexBasisStyle>? {
            return HEIGHTPOOL
        }

        override fun applyStyle(set: StyleSet, style: FlexBasisStyle) {
            set.flexBasisStyle = style
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * HEIGHTPOOL stores only FlexBasisStyle entries. Its initial capacity of 256 is larger
         * than the 32 used by BorderWidth or Color, and the map still grows past it.
         */
        private val HEIGHTPOOL: ConcurrentHashMap<String, FlexBasisStyle> = ConcurrentHashMap(256)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexBasisStyleParser
        }
    }
}
