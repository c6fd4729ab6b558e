/*
 * Holds the right offset of a flex item as a Sizing parsed from CSS text, and accepts it when its
 * size is zero or greater. The nested resolver object gives callers the shared pool, creates
 * instances from name, text and provider, and places the chosen instance in
 * StyleSet.flexPositionRight.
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

class FlexPositionRight(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    override fun valid(): Boolean {
        // The check is >= 0, so 0 is allowed and any negative size fails.
        return attribute.size >= 0
    }

    override fun parse(cssValueText: String): Sizing? {
        // Sizing.obtain does the parsing. This method adds no trimming or checking of its own.
        return Sizing.obtain(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * The pool is keyed by string and starts with a capacity of 8. It is a concurrent map, so
         * threads can share it without extra locking here.
         */
        private val POOL = ConcurrentHashMap<String, FlexPositionRight>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexPositionRightParser
        }
    }

    // Creates pooled FlexPositionRight styles and applies them to a StyleSet
    object FlexPositionRightParser : StyleResolver<FlexPositionRight>() {

        override fun getCache(): MutableMap<String, FlexPositionRight>? {
            return POOL
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexPositionRight {
            return FlexPositionRight(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: FlexPositionRight) {
            // Writes into the right-offset slot only. The other three offsets are set by their own
            // classes.
            styleSet.flexPositionRight = attribute
        }
    }
}
