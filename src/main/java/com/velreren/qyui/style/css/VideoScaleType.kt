/*
 * Reduces a video scale-type style value to one of two string codes and stores it in
 * styleSet.videoScaleType. VideoScaleTypeParser is the singleton resolver returned by
 * obtainParser. It builds instances, exposes POOL as its cache and applies them, while parse does
 * the mapping.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class VideoScaleType (name: String, cssValueText: String, styleProvider: StyleProvider2?) :
    AbsStyle<String>(name, cssValueText, styleProvider) {

    class VideoScaleTypeParser : StyleResolver<VideoScaleType>() {

        companion object {
            val instance: VideoScaleTypeParser = VideoScaleTypeParser()
        }

        override fun getCache(): MutableMap<String, VideoScaleType>? = POOL

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): VideoScaleType {
            return VideoScaleType(name, content, styleProvider)
        }

        override fun applyStyle(styleSet: StyleSet, attribute: VideoScaleType) {
            styleSet.videoScaleType = attribute
        }
    }

    override fun parse(cssValueText: String): String? {
        // Matching is exact and case-sensitive with no trimming. "1" yields FIT_END, but " 1",
        // "fit_end" or any unknown text falls back to DEFAULT "0", so parse never returns null.
        return if (FIT_END == cssValueText) {
            FIT_END
        } else {
            DEFAULT
        }
    }

    companion object {
        const val DEFAULT = "0"
        const val FIT_END = "1"
        private val POOL: ConcurrentHashMap<String, VideoScaleType> = ConcurrentHashMap()

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return VideoScaleTypeParser.instance
        }
    }

}
