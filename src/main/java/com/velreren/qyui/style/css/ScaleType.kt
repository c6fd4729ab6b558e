/*
 * Maps the text "1" or "2" to a multiply or add constant and stores the style in a StyleSet's
 * ScaleType field. Parser creates instances, hands over a pool shared by the class and applies the
 * result. Any other text resolves to DEFAULT, which is 0.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class ScaleType(name: String, cssValueText: String,styleProvider: StyleProvider2?) : AbsStyle<Int>(name, cssValueText, styleProvider) {

    object Parser : StyleResolver<ScaleType>() {

        override fun getCache(): MutableMap<String, ScaleType>? {
            return POOL
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): ScaleType {
            return ScaleType(name, content,styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: ScaleType) {
            // Overwrites the set's previous ScaleType.
            styleSet.ScaleType = attribute
        }

    }

    /**
     * Never returns null even though the return type allows it. For example "2" gives SCALE_ADD,
     * which is 2, while "0", "" or "mul" all give DEFAULT, which is 0.
     */
    override fun parse(cssValueText: String): Int? {
        return when (cssValueText) {
            "1" -> SCALE_MUL
            "2" -> SCALE_ADD
            else -> DEFAULT
        }
    }

    companion object {

        /**
         * Is kept apart from both operation constants, so the value 0 means that neither operation
         * was recognised.
         */
        const val DEFAULT = 0

        const val SCALE_MUL = 1

        const val SCALE_ADD = 2

        /**
         * Is a concurrent map, at default capacity, that all Parser lookups share.
         */
        private val POOL = ConcurrentHashMap<String, ScaleType>()

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return Parser
        }
    }

}
