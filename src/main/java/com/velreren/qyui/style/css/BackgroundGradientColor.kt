/*
 * Parses a gradient value such as "linear(90, #ff0000, #0000ff)" into a GradientStyle holding an
 * angle, a start color, an optional center color and an end color. Each color part is either a
 * literal handed to ColorUtils2 or a $ reference resolved to another Color style.
 * BackgroundGradientColorParser creates instances, exposes a shared pool and stores a parsed
 * instance on StyleSet.backgroundGradient. The getters read fields of the parsed GradientStyle.
 */
package com.velreren.qyui.style.css

import com.velreren.qyui.style.AbsStyle
import com.velreren.qyui.style.StyleSet
import com.velreren.qyui.style.provider.StyleProvider2
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ColorUtils2
import gradient.GradientStyle
import style.theme.StyleResolver
import java.util.concurrent.ConcurrentHashMap

class BackgroundGradientColor(
    name: String,
    cssValueText: String,
    styleProvider: StyleProvider2?
) : AbsStyle<GradientStyle>(name, cssValueText, styleProvider) {
    object BackgroundGradientColorParser : StyleResolver<BackgroundGradientColor>() {

        override fun getCache(): MutableMap<String, BackgroundGradientColor>? {
            return POOL
        }

        override fun applyStyle(styleSet: StyleSet, attribute: BackgroundGradientColor) {
            val styleObj = attribute as BackgroundGradientColor
            styleSet.backgroundGradient = styleObj
        }

        override fun createStyle(
            name: String,
            content: String,
            styleProvider: StyleProvider2?
        ): BackgroundGradientColor {
            return BackgroundGradientColor(name, content, styleProvider)
        }
    }

    private var mValid = false

    private fun parseColor(colorValue: String): Any? {
        // A reference part is looked up through the style provider. If the style is missing or is
        // not a Color, the result is 0 rather than a failure.
        return if (AbsStyle.startsWithRef(colorValue)) {
            val color = getAbsStyleByRef(colorValue)
            if (color != null && color is Color) {
               color.attribute.toInt()
            }else{
                0
            }
        } else {
            ColorUtils2.parseColor(0, colorValue)
        }
    }

    override fun valid(): Boolean {
        return mValid
    }

    override fun parse(cssValueText: String): GradientStyle? {
        // Takes the text between the first '(' and the last ')'. The text before '(' is ignored.
        // Without '(' the slice starts at index 0, and without ')' subSequence throws.
        val ss = cssValueText.subSequence(cssValueText.indexOf('(') + 1, cssValueText.lastIndexOf(')'))
        val split = Regex(",").split(ss)
        // Trailing empty parts are dropped, so "90,#fff,#000," still gives three parts.
        val parts = split.map { it.trim() }
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val angle: Int
        val startColor: Int
        val centerColor: Int?
        val endColor: Int
        // angle, start color, optional center color, end color
        when (parts.size) {
            // Three parts mean there is no center color. For example, "90, #fff, #000" takes its
            // angle from Sizing.obtain("90"), its start color from #fff and its end color from
            // #000, with center null.
            3 -> {
                angle = Sizing.obtain(parts[0]).size.toInt()
                startColor = parseColor(parts[1]) as Int
                centerColor = null
                endColor = parseColor(parts[2]) as Int
            }

            // With four parts, the third one becomes the center color.
            4 -> {
                angle = Sizing.obtain(parts[0]).size.toInt()
                startColor = parseColor(parts[1]) as Int
                centerColor = parseColor(parts[2]) as Int
                endColor = parseColor(parts[3]) as Int
            }

            else -> return null
        }
        mValid = true
        return GradientStyle(
            angle, startColor, centerColor, endColor
        )
    }


    //region ##################### get方法  ##################
    fun getAngle(): Int? {
        // These getters read attribute, which throws when parsing produced no GradientStyle.
        return attribute.angle
    }

    fun getStartColor(): Int {
        return attribute.startColor
    }

    fun getCenterColor(): Int? {
        return attribute.centerColor
    }

    fun getEndColor(): Int {
        return attribute.endColor
    }
    //endregion

    companion object {
        private val POOL = ConcurrentHashMap<String, BackgroundGradientColor>(8)

        @JvmStatic
        fun obtainParser(): StyleResolver<BackgroundGradientColor> {
            return BackgroundGradientColorParser
        }
    }
}
