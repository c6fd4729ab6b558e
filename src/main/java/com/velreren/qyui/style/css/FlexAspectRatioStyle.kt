/*
 * Reads an aspect ratio as a plain decimal number. parse trims and converts the text, and valid
 * accepts only non-negative results. The resolver builds instances, keeps a pool with an initial
 * capacity of 8 and writes results into StyleSet.flexAspectRatioStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class FlexAspectRatioStyle(name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<Float?>(name, cssValueText, styleProvider), Serializable {
    override fun valid(): Boolean {
        // !! throws if attribute is null. Zero passes and -0.5 fails. NaN also fails, because
        // every comparison with NaN is false.
        val attr: Float = attribute!!
        return attr >= 0
    }

    override fun parse(cssValueText: String): Float? {
        // For example, " 1.5 " trims to "1.5" and gives 1.5f, while "16/9" or "" give null.
        return cssValueText.trim().toFloatOrNull()
    }

    object FlexAspectRatioStyleParser : StyleResolver<FlexAspectRatioStyle>() {
        override fun createStyle(name: String, content: String, provider: StyleProvider2?): FlexAspectRatioStyle {
            return FlexAspectRatioStyle(
                name,
                content,
                provider
            )
        }

        override fun applyStyle(set: StyleSet, style: FlexAspectRatioStyle) {
            set.flexAspectRatioStyle = style
        }

        override fun getCache(): MutableMap<String, FlexAspectRatioStyle>? {
            return POOL
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        private val POOL: ConcurrentHashMap<String, FlexAspectRatioStyle> = ConcurrentHashMap(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return FlexAspectRatioStyleParser
        }
    }
}
