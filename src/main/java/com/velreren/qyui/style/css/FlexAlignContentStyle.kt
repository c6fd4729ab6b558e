/*
 * Turns a fixed set of words into Yoga's YogaAlign values for the align-content slot. parse maps
 * the text to an enum constant or to null. The nested resolver creates instances, offers a
 * per-class pool and stores results in StyleSet.flexAlignContent. FlexAlignItemStyle and
 * FlexAlignSelfStyle use the same word table and differ only in their resolver's target field and
 * pool.
 */
package com.velreren.qyui.style.css

import com.facebook.yoga.YogaAlign
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

open class FlexAlignContentStyle(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<YogaAlign?>(name, cssValueText, styleProvider), Serializable {
    override fun parse(cssValueText: String): YogaAlign? {
        // Matching is exact and case-sensitive, with underscores. "flex_start" maps, while
        // "flex-start", "Center" or " center" fall through to null.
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

    object FlexAlignContentStyleParser : StyleResolver<FlexAlignContentStyle>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): FlexAlignContentStyle {
            return FlexAlignContentStyle(
                name,
                content,
                provider
            )
        }

        override fun applyStyle(set: StyleSet, style: FlexAlignContentStyle) {
            set.flexAlignContent = style
        }

        override fun getCache(): MutableMap<String, FlexAlignContentStyle>? {
            return ALIGNPOOL
        }

    }

    companion object {
        private const val serialVersionUID = 1L
        /**
         * Capacity 32 is only the starting size. The map allows concurrent reads and writes
         * without extra locking.
         */
        private val ALIGNPOOL: ConcurrentHashMap<String, FlexAlignContentStyle> = ConcurrentHashMap(32)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexAlignContentStyleParser
        }
    }
}
