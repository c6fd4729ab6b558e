/*
 * Declares the selected-state background color as a Color subtype, with a singleton resolver that
 * keeps instances in a shared concurrent map keyed by strings. The resolver builds new instances
 * from a name and value text and stores a resolved instance in a StyleSet's
 * backgroundSelectedColor slot.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

class BackgroundSelectedColor(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    Color(name, cssValueText, styleProvider), Serializable {
	companion object {
        /**
         * Shared by every call through the resolver, and the concurrent map lets several threads
         * look up and insert entries.
         */
        private val COLORPOOL: MutableMap<String, BackgroundSelectedColor> = ConcurrentHashMap(32)
		private const val serialVersionUID = 1L

        @JvmStatic
		fun obtainParser(): StyleResolver<*> {
			return BackgroundSelectedColorParser
		}
	}

	object BackgroundSelectedColorParser : StyleResolver<BackgroundSelectedColor>() {

		override fun getCache(): MutableMap<String, BackgroundSelectedColor>? {
			return COLORPOOL
		}

		override fun applyStyle(set: StyleSet, style: BackgroundSelectedColor) {
			set.backgroundSelectedColor = style
		}

		override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BackgroundSelectedColor {
			return BackgroundSelectedColor(name, content, styleProvider)
		}
	}
}
