/*
 * Defines a colour style that parses like Color and ends up in a StyleSet's pressedColor slot. The
 * single Parser makes instances through createStyle and shares one class-wide pool through
 * getCache. Its applyStyle writes the value onto the set, and obtainParser always returns that
 * same Parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class PressedColor(name: String, cssValueText: String,styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Is the one concurrent map given to the resolver by getCache, starting at capacity 32.
         */
        private val POOL = ConcurrentHashMap<String, PressedColor>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

    object Parser : StyleResolver<PressedColor>() {

        override fun getCache(): MutableMap<String, PressedColor>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): PressedColor {
            return PressedColor(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: PressedColor) {
            // Overwrites the set's previous pressedColor, so the last call decides the colour.
            styleSet.pressedColor = attribute
        }

    }

}
