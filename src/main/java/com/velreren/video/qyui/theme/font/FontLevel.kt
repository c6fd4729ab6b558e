/*
 * Turns a font-size level into scaled lengths, icon and poster ratios and Compose font sizes.
 * Every level picks its number through value(), which falls back from the higher-level arguments
 * to lower ones and finally to normal. The helpers then either add a per-level increment
 * (scaleValue, height and the getScaleSizePerLevel functions) or multiply by a ratio and round to
 * the nearest half (the ratioValue functions). fontSize adds scaleValue's increment to the raw
 * size and, for sp units, divides by FontSettings.fontScale.
 */
package com.velreren.video.qyui.theme.font

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.velreren.video.qyui.FontSettings
import kotlin.math.roundToInt

/**
 * ELDER and EXTRA_LARGE both carry value 2, so code that reads value directly, such as scaleValue
 * with Scale02, treats them alike.
 */
enum class FontLevel(val value: Int) {
    // 普通模式 0
    NORMAL(0),

    // 大字模式 1
    LARGE(1),

    // 特大字模式 2
    EXTRA_LARGE(2),

    // 特特大字模式 3
    EXTRA_EXTRA_LARGE(3),

    // 老年模式 2
    ELDER(2);


    /**
     * 按当前档位取值，未给出时依次回退到较低档位，最终兜底为 normal
     */
    fun value(
        normal: Float,
        large: Float? = null,
        extraLarge: Float? = null,
        extraExtraLarge: Float? = null,
        elder: Float? = null
    ): Float =
        when (this) {
            NORMAL -> normal
            LARGE -> large ?: normal
            EXTRA_LARGE -> extraLarge ?: large ?: normal
            EXTRA_EXTRA_LARGE -> extraExtraLarge ?: extraLarge ?: large ?: normal
            // ELDER skips extraLarge and extraExtraLarge, so value(1f, 1.1f) gives 1.1f for every
            // level except NORMAL.
            ELDER -> elder ?: large ?: normal
        }

    /**
     * 应用模式后的比例值一般为1 |1.1 |1.2 |1.3【ELDER模式为-特特大字模式】
     *
     * Icon图标专用
     */
    val iconScaleLevel02: Float
        get() = value(
            normal = 1f,
            large = 1.1f,
            extraLarge = 1.2f,
            extraExtraLarge = 1.3f,
            elder = 1.3f
        )

    /**
     * 应用模式后的比例值一般为1 |1.1 |1.2 |1.2【ELDER模式为-特特大字模式取值】
     *
     * Poster封面专用
     */
    val iconScaleLevel04: Float
        get() = value(
            normal = 1f,
            large = 1.1f,
            extraLarge = 1.2f,
            extraExtraLarge = 1.2f,
            elder = 1.2f
        )

    /**
     * 默认在@param rawValue 基础上增加 2 - 4 - 6
     */
    fun getScaleSizePerLevelAddFourPixel(rawValue: Float): Float =
        rawValue +
                value(
                    normal = 0f,
                    large = 2f,
                    extraLarge = 4f,
                    extraExtraLarge = 6f,
                    elder = 6f
                )

    /**
     * 默认在@param rawValue 基础上增加 3 - 6 - 9
     */
    fun getScaleSizePerLevelAddSixPixel(rawValue: Float): Float =
        rawValue +
                value(
                    normal = 0f,
                    large = 3f,
                    extraLarge = 6f,
                    extraExtraLarge = 9f,
                    elder = 9f
                )

    /**
     * 默认在@param rawValue 基础上增加 6 - 12 - 18
     */
    fun getScaleSizePerLevelAddTwelvePixel(rawValue: Float): Float =
        rawValue +
                value(
                    normal = 0f,
                    large = 6f,
                    extraLarge = 12f,
                    extraExtraLarge = 18f,
                    elder = 18f
                )

    /**
     * 根据适老化类型，得到适老化后的长度值。
     *
     * @param rawValue 基础值
     * @param scaleOptions 适老化类型，默认为[ScaleOptions.Scale02]
     * @return 适老化后的长度值
     */
    fun height(rawValue: Float, scaleOptions: ScaleOptions = ScaleOptions.Scale02): Float {
        // Adds 3 per step, so LARGE with Scale02 turns 20f into 23f.
        return scaleValue(rawValue, 3f, scaleOptions)
    }

    /**
     * 根据@param rawValue 基础值，@return和外层ScaleOptions共同计算得到适老化后的长度值
     */
    fun ratioValue(rawValue: Float, scaleOptions: ScaleOptions = ScaleOptions.Scale02): Float {
        val ratio: Float =
            when (scaleOptions) {
                // Only normal and large are given, so every level above NORMAL falls back to 1.1.
                ScaleOptions.Scale01 ->
                    value(
                        normal = 1f,
                        large = 1.1f
                    )

                ScaleOptions.Scale02 ->
                    value(
                        normal = 1f,
                        large = 1.1f,
                        extraLarge = 1.2f,
                        extraExtraLarge = 1.3f,
                        elder = 1.4f
                    )

                // EXTRA_LARGE and ELDER have no argument here and fall back to large's 1.1.
                ScaleOptions.Scale03 ->
                    value(
                        normal = 1f,
                        large = 1.1f,
                        extraExtraLarge = 1.3f
                    )
            }

        // Doubling, rounding and halving snaps to the nearest 0.5; for example 13f at LARGE gives
        // 14.3, then 28.6 rounds to 29, giving 14.5f.
        return ((rawValue * 2.0 * ratio).roundToInt() / 2f)
    }

    /**
     * 根据@param rawValue 基础值，@return和[iconScaleLevel02]共同计算得到适老化后的长度值
     *
     * Icon图标专用
     */
    fun ratioValueForIconScale02(rawValue: Float): Float =
        ((rawValue * 2.0 * iconScaleLevel02).roundToInt() / 2f)

    /**
     * 根据@param rawValue 基础值，@return和[iconScaleLevel04]共同计算得到适老化后的长度值
     *
     * Poster封面专用
     */
    fun ratioValueForPosterScale04(rawValue: Float): Float =
        ((rawValue * 2.0 * iconScaleLevel04).roundToInt() / 2f)


    /**
     * 默认在@param rawValue 基础上增加 incrementPerLevel*[1，2，3]
     */
    fun scaleValue(
        rawValue: Float,
        incrementPerLevel: Float,
        scaleOptions: ScaleOptions = ScaleOptions.Scale02
    ): Float {
        val increment: Float = when (scaleOptions) {
            // Gives 0 at NORMAL and one increment at every other level through the fallback.
            ScaleOptions.Scale01 -> value(
                normal = 0f,
                large = incrementPerLevel
            )

            // Multiplies by the enum value, so ELDER gets twice the increment rather than the top
            // step that the getScaleSizePerLevel functions give it.
            ScaleOptions.Scale02 -> incrementPerLevel * value
            // Triples only at EXTRA_EXTRA_LARGE; EXTRA_LARGE and ELDER fall back to a single
            // increment.
            ScaleOptions.Scale03 -> value(
                normal = 0f,
                large = incrementPerLevel,
                extraExtraLarge = incrementPerLevel * 3
            )
        }
        return rawValue + increment
    }

    /**
     * 根据适老化类型，得到适老化后的字体大小。
     *
     * @param rawValue 基础字体大小
     * @param scaleOptions 适老化类型，默认为[ScaleOptions.Scale02]
     * @return 适老化后的字体尺寸
     */
    fun fontSize(rawValue: TextUnit, scaleOptions: ScaleOptions = ScaleOptions.Scale02): TextUnit {
        // Starts from 0 with 2 per step, so with Scale02 at EXTRA_LARGE the font grows by 4.
        val currentLevelRatio: Float = scaleValue(0f, 2f, scaleOptions)
        val result: TextUnit = TextUnit(rawValue.value + currentLevelRatio, rawValue.type)
        // For sp, the sum is divided by the font scale; for example 14.sp at LARGE with a
        // fontScale of 1.5 gives 16 / 1.5, about 10.67.sp. Other units are returned without that
        // division.
        return if (rawValue.isSp) (result.value / (FontSettings.fontScale)).sp else result
    }
}
