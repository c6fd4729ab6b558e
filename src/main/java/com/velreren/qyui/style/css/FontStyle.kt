/*
 * Maps a font style keyword to an android.graphics.Typeface style constant and registers it on a
 * StyleSet through the FontStyleParser singleton, which shares one static concurrent map of
 * instances.
 */
package com.velreren.qyui.style.css

import android.graphics.Typeface
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FontStyle(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<Int>(name, cssValueText, styleProvider), Serializable {
    /**
     * Matching is exact and case-sensitive, so any other text, for example "Italic" or "oblique",
     * yields Typeface.NORMAL rather than null.
     */
    override fun parse(cssValueText: String): Int? {
        return if ("italic" == cssValueText) {
            Typeface.ITALIC
        } else if ("bold" == cssValueText) {
            Typeface.BOLD
        } else if ("bold-italic" == cssValueText) {
            Typeface.BOLD_ITALIC
        } else {
            Typeface.NORMAL
        }
    }

    companion object {
        private const val serialVersionUID = 1L

        private var FONTSTYLEPOOL: ConcurrentHashMap<String, FontStyle> =
            ConcurrentHashMap<String, FontStyle>(
                64
            )
        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FontStyleParser
        }
    }

    object FontStyleParser : StyleResolver<FontStyle>() {
        override fun getCache(): MutableMap<String, FontStyle>? {
            return FONTSTYLEPOOL
        }

        override fun applyStyle(styleSet: StyleSet, style: FontStyle) {
            styleSet.fontStyle = style as FontStyle
        }

        /**
         * Returns a new instance on every call, and this method does not look in the pool itself.
         */
        override fun createStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?): FontStyle {
            return FontStyle(name, cssValueText, styleProvider)
        }
    }
}
