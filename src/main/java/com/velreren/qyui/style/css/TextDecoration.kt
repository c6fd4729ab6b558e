/*
 * Style for text decoration. Value text is matched exactly against the CSS keywords underline,
 * overline and line-through, giving a Decoration. Any other value, including none, maps to
 * Decoration.NONE. TextDecorationParser creates instances, exposes the cache and writes a resolved
 * instance to StyleSet.textDecoration.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Decoration
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * 控制文本的修饰
 *
 */
class TextDecoration(name: String, cssValueText: String, styleProvider: StyleProvider2?) : AbsStyle<Decoration>(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Shared across all instances and handed to the resolver as its cache.
         */
        private var TEXTDECORATIONPOOL: ConcurrentHashMap<String, TextDecoration> = ConcurrentHashMap()
        private const val serialVersionUID = 1L
        private const val TAG_NONE = "none"//无
        private val TAG_UNDERLINE = "underline"//下框线
        private val TAG_OVERLINE = "overline"//上框线
        private val TAG_THROUGHLINE = "line-through"//删除线

        @JvmStatic
        fun obtainParser(): StyleResolver<*> = TextDecorationParser
    }

    object TextDecorationParser: StyleResolver<TextDecoration>() {

        override fun getCache(): MutableMap<String, TextDecoration>? = TEXTDECORATIONPOOL

        override fun applyStyle(styleSet: StyleSet, attribute: TextDecoration) {
            styleSet.textDecoration = attribute
        }

        override fun createStyle(name: String, content: String, provider: StyleProvider2?): TextDecoration {
            return TextDecoration(name, content, provider)
        }
    }

    /**
     * Two decorations are equal when their Decoration values match, whatever their names or source
     * text. Other types fall back to the inherited equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TextDecoration) {
            return other.attribute.ordinal == attribute.ordinal
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * Matching is exact and case-sensitive, so "Underline" or " underline" with a leading space
     * gives NONE. This method never returns null.
     */
    override fun parse(cssValueText: String): Decoration? {
        return when {
            TextUtils.equals(TAG_UNDERLINE, cssValueText) -> Decoration.UNDERLINE
            TextUtils.equals(TAG_OVERLINE, cssValueText) -> Decoration.OVERLINE
            TextUtils.equals(TAG_THROUGHLINE, cssValueText) -> Decoration.THROUGHLINE
            else -> Decoration.NONE
        }
    }
}
