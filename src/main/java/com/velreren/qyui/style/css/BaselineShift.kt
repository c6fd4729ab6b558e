/*
 * Declares the baseline-shift style as a Size subtype that adds no parsing of its own. A singleton
 * resolver pools instances in a shared concurrent map, builds them from a name and value text, and
 * writes a resolved instance to a StyleSet's baselineShift slot.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 基线偏移
 */
class BaselineShift(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Size(name, cssValueText, styleProvider), Serializable {

    companion object {
        /**
         * The initial capacity of 256 only presizes the map and does not limit how many entries it
         * can hold.
         */
        private val POOL: MutableMap<String, BaselineShift> = ConcurrentHashMap(256)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BaselineShiftParser
        }
    }

    object BaselineShiftParser : StyleResolver<BaselineShift>() {

        override fun getCache(): MutableMap<String, BaselineShift>? {
            return POOL
        }

        override fun applyStyle(set: StyleSet, style: BaselineShift) {
            set.baselineShift = style
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BaselineShift {
            return BaselineShift(name, content, styleProvider)
        }
    }
}
