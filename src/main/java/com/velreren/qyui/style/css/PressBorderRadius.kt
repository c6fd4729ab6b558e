/*
 * Defines a border-radius style whose value is parsed the same way as BorderRadius and that is
 * stored in a StyleSet's pressBorderRadius slot. The nested Parser resolver creates instances
 * through createStyle and exposes a pool shared by the whole class through getCache. It writes
 * each resolved value into the set through applyStyle. The companion hands out that same Parser
 * object to callers of obtainParser.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.unit.Cornering
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class PressBorderRadius(name: String, cssValueText: String,styleProvider: StyleProvider2?) : BorderRadius(name, cssValueText, styleProvider), Serializable {

    object Parser : StyleResolver<PressBorderRadius>() {

        override fun getCache(): MutableMap<String, PressBorderRadius>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): PressBorderRadius {
            return PressBorderRadius(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: PressBorderRadius) {
            styleSet.pressBorderRadius = attribute
        }
    }
    /**
     * Gets the Cornering from the inherited parseCompletely helper and passes on its result as is,
     * null included.
     */
    override fun parse(cssValueText: String): Cornering? {
        return parseCompletely(cssValueText)
    }

    companion object {

        /**
         * Is a single concurrent map that every lookup through Parser shares, so threads that
         * resolve styles together see the same entries. 64 is only its starting capacity.
         */
        private val POOL = ConcurrentHashMap<String, PressBorderRadius>(64)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }
}
