/*
 * Maps a font weight keyword to a Typeface style constant and exposes it to StyleSet through the
 * FontWeightParser singleton, which is backed by a static concurrent map.
 */
package com.velreren.qyui.style.css

import android.graphics.Typeface
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FontWeight(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Only "bold" yields Typeface.BOLD, while "normal" and every other text, such as "700" or
     * "bolder", fall back to Typeface.NORMAL.
     */
    override fun parse(cssValueText: String): Int? {
        return if ("normal" == cssValueText) {
            Typeface.NORMAL
        } else if ("bold" == cssValueText) {
            Typeface.BOLD
        } else Typeface.NORMAL
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * One map for the class, shared by every thread that goes through FontWeightParser, and
         * the capacity of 8 is only an initial sizing hint.
         */
        private var FONTWEIGHTPOOL: ConcurrentHashMap<String, FontWeight> =
            ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FontWeightParser
        }
    }

    object FontWeightParser : StyleResolver<FontWeight>() {
        override fun getCache(): MutableMap<String, FontWeight>? {
            return FONTWEIGHTPOOL
        }

        override fun applyStyle(styleSet: StyleSet, style: FontWeight) {
            styleSet.fontWeight = style as FontWeight
        }

        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): FontWeight {
            return FontWeight(name, cssValueText, styleProvider)
        }
    }
}
