/*
 * Declares the border line as a LineStyle subtype and takes its parsing from LineStyle. A
 * singleton resolver pools instances in a concurrent map and builds them from name and value text.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class BorderLine(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    LineStyle(name, cssValueText, styleProvider), Serializable {
    companion object {
        /**
         * Because the pool is declared var, its reference can be replaced, and getCache returns
         * whatever map it holds at the time of the call.
         */
        private var BORDERLINEPOOL: MutableMap<String, BorderLine> = ConcurrentHashMap(32)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderLineParser
        }
    }

    object BorderLineParser : StyleResolver<BorderLine>() {

        override fun getCache(): MutableMap<String, BorderLine>? {
            return BORDERLINEPOOL
        }

		// a border line is not stored in the style set
		override fun applyStyle(set: StyleSet, style: BorderLine) {
		}

		/**
		 * Building instances is the only output of this resolver, because applyStyle leaves the
		 * StyleSet unchanged.
		 */
		override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BorderLine {
			return BorderLine(name, content, styleProvider)
		}
	}
}
