/*
 * Holds the top offset of a flex item as a Sizing parsed from CSS text, and is valid only for a
 * size that is not negative. Its singleton resolver owns access to the shared pool, creates new
 * instances and assigns the chosen one to StyleSet.flexPositionTop.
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

class FlexPositionTop(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {

    override fun valid(): Boolean {
        // A size of 0 counts as valid, and -1 does not.
        return attribute.size >= 0
    }

    override fun parse(cssValueText: String): Sizing? {
        // No text handling is done here beyond passing it to Sizing.obtain.
        return Sizing.obtain(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Shared cache for this class, keyed by string. The concurrent map tolerates lookups and
         * insertions from several threads at once.
         */
        private val POOL = ConcurrentHashMap<String, FlexPositionTop>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexPositionTopParser
        }
    }

    // Creates pooled FlexPositionTop styles and applies them to a StyleSet
    object FlexPositionTopParser : StyleResolver<FlexPositionTop>() {

        override fun getCache(): MutableMap<String, FlexPositionTop>? {
            return POOL
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexPositionTop {
            return FlexPositionTop(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: FlexPositionTop) {
            // Replaces any top offset already held by the set.
            styleSet.flexPositionTop = attribute
        }
    }
}
