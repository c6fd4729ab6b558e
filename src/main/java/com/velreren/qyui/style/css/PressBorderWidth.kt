/*
 * Defines a border-width style that parses like BorderWidth and is written into a StyleSet's
 * pressBorderWidth slot. The singleton Parser builds instances with createStyle and offers a pool
 * shared by the class through getCache. Its applyStyle puts the result on the set, and
 * obtainParser returns that one Parser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class PressBorderWidth(name: String, cssValueText: String,styleProvider: StyleProvider2?) : BorderWidth(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * Pins the serialization version. A stored instance then only loads while this value stays
         * 1.
         */
        private const val serialVersionUID = 1L

        /**
         * Is the concurrent map that Parser.getCache returns to the resolver, shared by every
         * thread. 32 is its starting capacity.
         */
        private var POOL = ConcurrentHashMap<String, PressBorderWidth>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

    object Parser : StyleResolver<PressBorderWidth>() {

        override fun getCache(): MutableMap<String, PressBorderWidth>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): PressBorderWidth {
            return PressBorderWidth(name, content,styleProvider)
        }

        /**
         * Replaces any width the set already held, so the last attribute applied wins.
         */
        override fun applyStyle(styleSet: StyleSet, attribute: PressBorderWidth) {
            styleSet.pressBorderWidth = attribute
        }

    }

}
