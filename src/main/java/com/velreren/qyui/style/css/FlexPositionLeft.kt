/*
 * Holds the left offset of a flex item as a Sizing read from CSS text, and treats it as usable
 * only when its size is not negative. Its nested resolver returns the shared pool, makes new
 * instances on request and stores the chosen one in StyleSet.flexPositionLeft. Storing a new value
 * replaces any left offset the set held before.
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

class FlexPositionLeft(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Sizing>(name, cssValueText, styleProvider), Serializable {
    override fun valid(): Boolean {
        // For example, a parsed size of 0 or 12 is valid, while -4 is not.
        return attribute.size >= 0
    }

    override fun parse(cssValueText: String): Sizing? {
        // Any text that Sizing.obtain cannot turn into a Sizing comes back as whatever that call
        // returns, which may be null.
        return Sizing.obtain(cssValueText)
    }

    companion object {
        private const val serialVersionUID = 1L

        /**
         * One pool serves all FlexPositionLeft instances. The concurrent map allows the pool to be
         * used from more than one thread.
         */
        private val POOL = ConcurrentHashMap<String, FlexPositionLeft>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexPositionLeftParser
        }
    }

    // Creates pooled FlexPositionLeft styles and applies them to a StyleSet
    object FlexPositionLeftParser : StyleResolver<FlexPositionLeft>() {

        override fun getCache(): MutableMap<String, FlexPositionLeft>? {
            return POOL
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): FlexPositionLeft {
            return FlexPositionLeft(name, content, styleProvider)
        }

        /**
         * This is a plain assignment, so the last style applied to a set wins.
         */
        override fun applyStyle(styleSet: StyleSet, attribute: FlexPositionLeft) {
            styleSet.flexPositionLeft = attribute
        }
    }
}
