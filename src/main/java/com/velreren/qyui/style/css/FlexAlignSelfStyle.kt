/*
 * Parses align-self text into a YogaAlign using the six words the other align styles also accept.
 * Its resolver creates FlexAlignSelfStyle instances, hands back their own pool and stores results
 * in StyleSet.flexAlignSelf.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignSelfStyle(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<YogaAlign?>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): YogaAlign? {
        // Each branch compares the whole string with ==, which in Kotlin calls equals(). So
        // "stretch" gives YogaAlign.STRETCH and "stretch " gives null. No trimming or lower-casing
        // happens first.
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

    /**
     * This is a Kotlin object, so one shared resolver instance serves every caller of
     * obtainParser().
     */
    object FlexAlignSelfStyleParser : StyleResolver<FlexAlignSelfStyle>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): FlexAlignSelfStyle {
            return FlexAlignSelfStyle(
                name,
                content,
                provider
            )
        }

        override fun applyStyle(set: StyleSet, style: FlexAlignSelfStyle) {
            set.flexAlignSelf = style
        }

        override fun getCache(): MutableMap<String, FlexAlignSelfStyle>? {
            return ALIGNPOOL
        }

    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * ConcurrentHashMap does not accept null keys or values.
         */
        private val ALIGNPOOL: ConcurrentHashMap<String, FlexAlignSelfStyle> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexAlignSelfStyleParser
        }
    }
}
