/*
 * Parses a border radius value into a Cornering, with either one size for all corners or up to
 * four sizes for single corners, and exposes the resulting radius and per-corner radii. A
 * singleton resolver pools instances in a concurrent map, builds them from name and value text,
 * and assigns them to a StyleSet's borderRadius slot. parse hands its work straight to
 * parseCompletely.
 */
package com.velreren.qyui.style.css

import android.text.TextUtils
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Cornering
import com.velreren.qyui.style.unit.Sizing
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

open class BorderRadius(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Cornering>(name, cssValueText, styleProvider), Serializable {

    companion object {
        private val BORDERRADIUSPOOL: MutableMap<String, BorderRadius> = ConcurrentHashMap(64)
        private const val serialVersionUID = 1L

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BorderRadiusParser
        }
    }

    /**
     * Empty text returns null. Text made only of spaces also returns null, because every token is
     * empty and gets dropped.
     */
    fun parseCompletely(cssValueText: String): Cornering? {
        if (TextUtils.isEmpty(cssValueText)) return null
        val tokens = cssValueText.split(" ".toRegex()).toTypedArray()
        val args = tokens.dropLastWhile { it.isEmpty() }.toTypedArray()
        var sizing: Sizing
        if (args != null && args.isNotEmpty()) {
            // A single token such as "6" becomes a uniform Cornering. A leading space produces two
            // tokens, so " 6" takes the per-corner path and sets only topLeft.
            if (args.size == 1) {
                sizing = Sizing.obtain(args[0])
                return Cornering(sizing)
            }
            var numItems = 0
            var topLeft = Sizing.UNSUPPORT
            var topRight = Sizing.UNSUPPORT
            var bottomRight = Sizing.UNSUPPORT
            var bottomLeft = Sizing.UNSUPPORT
            val numTokens = args.size
            // Tokens fill the corners clockwise from top-left. Empty tokens from doubled spaces
            // are skipped, tokens after the fourth are ignored, and corners left unfilled stay
            // UNSUPPORT, so "4 8" sets only topLeft=4 and topRight=8.
            for (i in 0 until numTokens) {
                val token = args[i].trim { it <= ' ' }
                if (!TextUtils.isEmpty(token)) {
                    sizing = Sizing.obtain(token)
                    if (numItems == 0) topLeft = sizing
                    if (numItems == 1) topRight = sizing
                    if (numItems == 2) bottomRight = sizing
                    if (numItems == 3) bottomLeft = sizing
                    numItems++
                }
            }
            return Cornering(
                topLeft,
                topRight,
                bottomRight,
                bottomLeft
            )
        }
        return null
    }

    object BorderRadiusParser : StyleResolver<BorderRadius>() {

        override fun getCache(): MutableMap<String, BorderRadius>? {
            return BORDERRADIUSPOOL
        }

        override fun applyStyle(set: StyleSet, style: BorderRadius) {
            set.borderRadius = style
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BorderRadius {
            return BorderRadius(name, content, styleProvider)
        }
    }

    override fun parse(cssValueText: String): Cornering? {
        return parseCompletely(cssValueText)
    }

	val radius: Float?
		get() = attribute.radius

	val radii: FloatArray?
		get() = attribute.radii
}
