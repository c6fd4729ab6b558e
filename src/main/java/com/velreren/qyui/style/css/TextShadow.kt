/*
 * Parses a text-shadow value into offsets, blur radius and color, and attaches the result to a
 * StyleSet's textShadow. The style is its own parsed value: parse fills the private fields of this
 * instance and returns it, and valid reports whether all four parts were read. TextShadowParser is
 * the singleton resolver: createStyle builds instances, getCache exposes the POOL map, and
 * applyStyle assigns the instance.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils2
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class TextShadow(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<TextShadow>(name, cssValueText, styleProvider), Serializable {
    private var mShadowLayerRadius = 0f
    private var mShadowLayerDx = 0f
    private var mShadowLayerDy = 0f
    private var mShadowLayerColor = 0

    /**
     * Stays false until parse reads exactly four tokens, so a malformed value still yields an
     * instance whose getters return zeros.
     */
    private var mValid: Boolean = false

    override fun valid(): Boolean {
        return mValid;
    }

    // Expects four space-separated values: dx, dy, radius, color
    override fun parse(cssValueText: String): TextShadow? {
        // Splitting on a single space keeps the empty tokens between repeated spaces, so "1px  2px
        // 3px red" gives five entries and is rejected, while only trailing empty tokens are
        // dropped.
        val values = mutableListOf<String>();
        values.addAll(
            cssValueText
                .split(" ".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        )
        if (values.size == 4) {
            this.mShadowLayerDx = Sizing.obtain(values[0]).size
            this.mShadowLayerDy = Sizing.obtain(values[1]).size
            this.mShadowLayerRadius = Sizing.obtain(values[2]).size
            this.mShadowLayerColor = ColorUtils2.parseColor(0, values[3])!!
            mValid = true
        }
        // Returned whether or not parsing succeeded, so callers tell a usable shadow apart through
        // valid().
        return this
    }

    val shadowLayerRadius: Float
        get() = mShadowLayerRadius

    val shadowLayerDx: Float
        get() = mShadowLayerDx

    val shadowLayerDy: Float
        get() = mShadowLayerDy

    val shadowLayerColor: Int
        get() = mShadowLayerColor

    override fun toString(): String {
        return "TextShadow{" +
                "mShadowLayerRadius=" + mShadowLayerRadius +
                ", mShadowLayerDx=" + mShadowLayerDx +
                ", mShadowLayerDy=" + mShadowLayerDy +
                ", mShadowLayerColor=" + mShadowLayerColor +
                ", mValid=" + mValid +
                '}'
    }

    class TextShadowParser : StyleResolver<TextShadow>() {
        companion object {
            val instance: TextShadowParser = TextShadowParser();
        }

        override fun getCache(): MutableMap<String, TextShadow>? = POOL

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): TextShadow {
            return TextShadow(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: TextShadow) {
            styleSet.textShadow = attribute
        }
    }

    companion object {
        /**
         * Lives in the companion, so one map keyed by String is shared by every use of
         * TextShadowParser.instance.
         */
        private val POOL: ConcurrentHashMap<String, TextShadow> = ConcurrentHashMap(8);

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return TextShadowParser.instance
        }
    }
}
