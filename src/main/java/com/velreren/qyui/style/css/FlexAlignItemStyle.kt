/*
 * Maps align-items text to YogaAlign with the same six-word table as FlexAlignContentStyle. The
 * resolver builds FlexAlignItemStyle objects, gives out their own pool and writes each one into
 * StyleSet.flexAlignItem.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignItemStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<YogaAlign?>(name, cssValueText, styleProvider), Serializable {
    /**
     * The generic type is YogaAlign?, so null is a legal result. Any word other than auto,
     * flex_start, center, flex_end, stretch and baseline, the empty string included, yields null.
     */
    override fun parse(cssValueText: String): YogaAlign? {
        return if (cssValueText == "auto") {
            YogaAlign.AUTO
        } else if (cssValueText == "flex_start") {
            YogaAlign.FLEX_START
        } else if (cssValueText == "center") {
            YogaAlign.CENTER
        } else if (cssValueText == "flex_end") {
            YogaAlign.FLEX_END
        } else if (cssValueText == "stretch") {
            YogaAlign.STRETCH
        } else if (cssValueText == "baseline") {
            YogaAlign.BASELINE
        } else null
    }

    object FlexAlignItemStyleParser : StyleResolver<FlexAlignItemStyle>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): FlexAlignItemStyle {
            return FlexAlignItemStyle(
                name,
                content,
                provider
            )
        }

        override fun applyStyle(set: StyleSet, style: FlexAlignItemStyle) {
            set.flexAlignItem = style
        }

        override fun getCache(): MutableMap<String, FlexAlignItemStyle>? {
            return ALIGNPOOL
        }

    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * This map is separate from the other align styles' maps, so align-items entries never
         * share pool slots with align-content or align-self entries.
         */
        private val ALIGNPOOL: ConcurrentHashMap<String, FlexAlignItemStyle> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexAlignItemStyleParser
        }
    }
}
