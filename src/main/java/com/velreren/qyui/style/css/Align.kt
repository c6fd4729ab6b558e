/*
 * Turns a css alignment keyword into an Aligning value and connects that style to the shared
 * resolver machinery. AlignParser creates Align instances, exposes a shared pool for them and
 * stores a parsed instance on StyleSet.align.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Aligning
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class Align(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Aligning>(
        name, cssValueText, styleProvider
    ), Serializable {
    object AlignParser : StyleResolver<Align>() {

        override fun getCache(): MutableMap<String, Align>? {
            return ALIGNPOOL
        }

        override fun applyStyle(styleSet: StyleSet, attribute: Align) {
            val alignValue = attribute as Align
            styleSet.align = alignValue
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): Align {
            return Align(name, content, styleProvider)
        }
    }

    /**
     * The base constructor calls this with the trimmed value text. Matching is exact and
     * case-sensitive, so "Center" or "middle" returns null and the style reports itself invalid.
     */
    override fun parse(cssValueText: String): Aligning? {
        when (cssValueText) {
            "center" -> return Aligning.CENTER
            "left" -> return Aligning.LEFT
            "right" -> return Aligning.RIGHT
            "top" -> return Aligning.TOP
            "bottom" -> return Aligning.BOTTOM
            else -> {}
        }
        return null
    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Lives in the companion, so every Align shares this one concurrent map.
         */
        private val ALIGNPOOL = ConcurrentHashMap<String, Align>(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return AlignParser
        }
    }
}
