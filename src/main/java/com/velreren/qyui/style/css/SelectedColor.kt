/*
 * Defines a colour style that parses like Color and is placed in a StyleSet's selectedColor slot.
 * Its singleton Parser creates instances through createStyle, exposes a pool shared by the class
 * through getCache and writes the value on in applyStyle. obtainParser returns that Parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class SelectedColor(name: String, cssValueText: String,styleProvider: StyleProvider2?) : Color(name, cssValueText, styleProvider), Serializable {

    companion object {
        private const val serialVersionUID = 1L

        /**
         * Is the one concurrent map that getCache gives to the resolver, starting at capacity 32.
         */
        private val POOL = ConcurrentHashMap<String, SelectedColor>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

    object Parser : StyleResolver<SelectedColor>() {

        override fun getCache(): MutableMap<String, SelectedColor>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): SelectedColor {
            return SelectedColor(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: SelectedColor) {
            // The last selected colour applied to the set replaces any earlier one.
            styleSet.selectedColor = attribute
        }

    }

}
