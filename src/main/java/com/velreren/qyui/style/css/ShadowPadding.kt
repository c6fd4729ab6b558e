/*
 * Defines a padding style whose text becomes a Spacing and which is stored in a StyleSet's
 * shadowPadding slot. Parsing goes through the inherited parseCompletely helper, which gets both
 * the property name and the value text. The nested Parser creates instances, shares a pool across
 * the class and applies the result. obtainParser returns that same Parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Spacing
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class ShadowPadding(name: String, cssValueText: String,styleProvider: StyleProvider2?) : Padding(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Is a concurrent map shared by all lookups, with a small starting capacity of 8.
         */
        private val POOL = ConcurrentHashMap<String, ShadowPadding>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

    /**
     * Passes this style's own mCssPropertyName along with the text, so the helper receives the
     * property being parsed as well as its value. It may return null.
     */
    override fun parse(cssValueText: String): Spacing? {
        return parseCompletely(mCssPropertyName, cssValueText)
    }

    object Parser : StyleResolver<ShadowPadding>() {

        override fun getCache(): MutableMap<String, ShadowPadding>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): ShadowPadding {
            return ShadowPadding(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: ShadowPadding) {
            // Replaces any shadowPadding the set already held.
            styleSet.shadowPadding = attribute
        }

    }

}
