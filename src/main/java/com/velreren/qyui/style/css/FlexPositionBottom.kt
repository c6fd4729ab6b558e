/*
 * Holds the bottom offset of a flex item as a Sizing parsed from CSS text, and counts it as valid
 * when that Sizing's size is zero or more. The nested singleton resolver supplies one shared
 * instance pool, builds new instances from a name, text and provider, and writes the chosen one
 * into the StyleSet's flexPositionBottom slot. The Left, Right and Top offset classes that follow
 * use the same shape and differ only in the slot they fill.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class FlexPositionBottom(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    override fun valid(): Boolean {
        // A size of exactly 0 passes; only a negative size such as -8 is rejected.
        return attribute.size >= 0
    }

    override fun parse(cssValueText: String): Sizing? {
        // The result of Sizing.obtain is returned unchanged, so a null from it stays null here.
        return Sizing.obtain(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * The map is keyed by string and shared by every use of the resolver. Because it is
         * concurrent, several threads can read it and add to it at the same time.
         */
        private val POOL = ConcurrentHashMap<String, FlexPositionBottom>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexPositionBottomParser
        }
    }

    // Creates pooled FlexPositionBottom styles and applies them to a StyleSet
    object FlexPositionBottomParser : StyleResolver<FlexPositionBottom>() {

        override fun getCache(): MutableMap<String, FlexPositionBottom>? {
            return POOL
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexPositionBottom {
            return FlexPositionBottom(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: FlexPositionBottom) {
            styleSet.flexPositionBottom = attribute
        }
    }
}
