/*
 * Declares the end color of a border as a Color subtype. A singleton resolver pools instances in a
 * concurrent map, builds them from name and value text, and assigns them to a StyleSet's
 * borderEndColor slot. Validity is limited to nonzero color values.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class BorderEndColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {
    companion object {
        private val COLORPOOL: MutableMap<String, BorderEndColor> = ConcurrentHashMap(32)
        private const val serialVersionUID = 1L
        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderEndColorParser
        }
    }

    object BorderEndColorParser : StyleResolver<BorderEndColor>() {

        override fun getCache(): MutableMap<String, BorderEndColor>? {
            return COLORPOOL
        }

        override fun applyStyle(set: StyleSet, style: BorderEndColor) {
            set.borderEndColor = style
        }

		override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BorderEndColor {
			return BorderEndColor(name, content, styleProvider)
		}
    }

	/**
	 * Overrides the inherited check, so an attribute equal to 0 is reported invalid whatever text
	 * produced it.
	 */
	override fun valid(): Boolean {
		return attribute != 0
	}
}
