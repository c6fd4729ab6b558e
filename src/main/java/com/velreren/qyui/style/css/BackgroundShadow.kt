/*
 * Parses a four-part shadow value into a ShadowAttribute and exposes its offsets, blur radius and
 * color. A singleton resolver pools parsed instances in a concurrent map, builds new ones from
 * name and value text, and stores them in a StyleSet's backgroundShadow slot. valid() reports only
 * whether parse reached its successful branch.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils2
import shadow.ShadowAttribute
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * an example for shadow shaper:
 * sample: "4 4 4 #999999"
 * which is translated to: dx=4,dy=4,radius=4,shadowColor=#999999
 */
class BackgroundShadow(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<ShadowAttribute>(name, cssValueText, styleProvider), Serializable {

    /**
     * Starts false and becomes true only when parse accepts exactly four tokens, so a rejected
     * value stays invalid.
     */
    private var mValid = false
    var padding: Padding? = null

    override fun valid(): Boolean {
        return mValid
    }

    val radius: Float
        get() = attribute.radius
    val dx: Float
        get() = attribute.dx
    val dy: Float
        get() = attribute.dy
    val color: Int
        get() = attribute.color

    /**
     * The text is split on single spaces and trailing empty tokens are dropped, so "4 4 4 #999999"
     * gives four tokens and dx=4, dy=4, radius=4. Any other count returns null, including one
     * changed by a doubled space inside the text.
     */
    override fun parse(cssValueText: String): ShadowAttribute? {
        var sizes = cssValueText.split(" ".toRegex()).toTypedArray()
        sizes = sizes.dropLastWhile { it.isEmpty() }.toTypedArray()
        if (sizes.size == 4) {
            val dx = Sizing.obtain(sizes[0])
            val dy = Sizing.obtain(sizes[1])
            val radius = Sizing.obtain(sizes[2])
            // The non-null assertion throws if parseColor returns null, so a bad fourth token
            // raises an exception rather than returning null.
            val color = ColorUtils2.parseColor(0, sizes[3])!!
            mValid = true
            // ShadowAttribute takes the radius first and then dx and dy, which is not the order of
            // the tokens.
            return ShadowAttribute(radius.size.toFloat(), dx.size.toFloat(), dy.size.toFloat(), color)
        }
        return null
    }

    object BackgroundShadowParser : StyleResolver<BackgroundShadow>() {

        override fun getCache(): MutableMap<String, BackgroundShadow>? {
            return POOL
        }

        override fun applyStyle(set: StyleSet, style: BackgroundShadow) {
            set.backgroundShadow = style
        }

        override fun createStyle(name: String, content: String, styleProvider: StyleProvider2?): BackgroundShadow {
            return BackgroundShadow(name, content, styleProvider)
        }
    }

    companion object {

        private const val TAG = "BackgroundShadow"
        private val POOL: MutableMap<String, BackgroundShadow> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return BackgroundShadowParser
        }
    }
}
