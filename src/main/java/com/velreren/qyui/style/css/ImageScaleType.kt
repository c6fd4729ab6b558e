/*
 * Turns a numeric code in the style text into an ImageView.ScaleType and sets it on a StyleSet
 * through the ImageScaleTypeParser singleton, which keeps instances in a static concurrent map.
 */
package com.velreren.qyui.style.css

import android.widget.ImageView
import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class ImageScaleType(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<ImageView.ScaleType?>(name, cssValueText, styleProvider) {
    override fun parse(cssValueText: String): ImageView.ScaleType? {
        // Codes are compared as whole strings, so "3" gives FIT_XY, but " 3", "03", "6" or a name
        // such as "fitXY" all fall through to CENTER_CROP, the same result as "0".
        return when (cssValueText) {
            CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
            FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
            FIT_XY -> ImageView.ScaleType.FIT_XY
            FIT_END -> ImageView.ScaleType.FIT_END
            FIT_START -> ImageView.ScaleType.FIT_START
            else -> ImageView.ScaleType.CENTER_CROP
        }
    }

    companion object {
        /**
         * Codes 0 to 5 each stand for the ScaleType constant of the same name, and parse matches
         * only these exact strings.
         */
        private const val CENTER_CROP = "0"
        private const val FIT_CENTER = "1"
        private const val CENTER_INSIDE = "2"
        private const val FIT_XY = "3"
        private const val FIT_END = "4"
        private const val FIT_START = "5"

        private val POOL: ConcurrentHashMap<String, ImageScaleType> = ConcurrentHashMap()

        @JvmStatic
        fun obtainParser(): StyleResolver<*> {
            return ImageScaleTypeParser
        }
    }

    object ImageScaleTypeParser : StyleResolver<ImageScaleType>() {
        override fun getCache(): MutableMap<String, ImageScaleType>? {
            return POOL
        }

        override fun applyStyle(styleSet: StyleSet, style: ImageScaleType) {
            styleSet.imageScaleType = style as ImageScaleType
        }

        override fun createStyle(
            name: String, cssValueText: String,
            styleProvider: StyleProvider2?
        ): ImageScaleType {
            // Builds a new instance on every call without consulting POOL.
            return ImageScaleType(name, cssValueText, styleProvider)
        }
    }
}
