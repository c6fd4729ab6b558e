/*
 * Turns a level written as "1" to "4" into a whole-number constant and stores the style in a
 * StyleSet's ScaleLevel field. The nested Parser creates instances, exposes the shared pool and
 * applies the result. Any unknown text falls back to the second level, which has the same value as
 * DEFAULT.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class ScaleLevel(name: String, cssValueText: String,styleProvider: StyleProvider2?) : AbsStyle<Int>(name, cssValueText, styleProvider) {

    object Parser : StyleResolver<ScaleLevel>() {

        override fun getCache(): MutableMap<String, ScaleLevel>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): ScaleLevel {
            return ScaleLevel(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: ScaleLevel) {
            // Replaces any level already on the set.
            styleSet.ScaleLevel = attribute
        }

    }

    /**
     * Matches exact strings only. For example "3" gives SCALE_03, which is 2. Text such as "5", "
     * 1" or "" falls to the else branch and gives SCALE_02, which is 1.
     */
    override fun parse(cssValueText: String): Int {
        return when (cssValueText) {
            "1" -> SCALE_01
            "2" -> SCALE_02
            "3" -> SCALE_03
            "4" -> SCALE_04
            else -> SCALE_02
        }
    }

    companion object {

        /**
         * Its value equals SCALE_02, the fallback that parse uses.
         */
        const val DEFAULT = 1

        const val SCALE_01 = 0
        const val SCALE_02 = 1
        const val SCALE_03 = 2
        const val SCALE_04 = 3

        /**
         * Is a concurrent map shared by all lookups through Parser, created with the default
         * capacity.
         */
        private val POOL = ConcurrentHashMap<String, ScaleLevel>()

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

}
