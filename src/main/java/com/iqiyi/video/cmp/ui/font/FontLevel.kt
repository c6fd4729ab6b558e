/*
 * Turns a font level into scaled sizes, heights and ratios. Nearly every path goes through
 * value(), which picks a number per level and lets an omitted level reuse a lower level's number;
 * Scale02 instead multiplies the enum's value directly. Additive helpers add fixed offsets, while
 * ratio helpers multiply and then round to the nearest half unit.
 */
package com.iqiyi.video.cmp.ui.font

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ui.theme.FontState
import kotlin.math.roundToInt

/**
 * 字体档位
 */
enum class FontLevel(val value: Int) {
    NORMAL(0), //正常
    LARGE(1), //大
    EXTRA_LARGE(2), //超大
    EXTRA_EXTRA_LARGE(3), //无敌大
    /**
     * Because value() falls back from elder to large, ELDER matches EXTRA_LARGE only where the
     * enum value is used directly, as in Scale02's linear step.
     */
    ELDER(2); // 老年模式(档位值和超大一致)

    val iconScaleLevel02: Float
        get() = value(
            1.0f,
            1.1f,
            1.2f,
            1.3f,
            1.3f,
        )

    val iconScaleLevel04: Float
        get() = value(
            1.0f,
            1.1f,
            1.2f,
            1.2f,
            1.2f,
        )

    /**
     * Adds 2 per level, capped at 6 for ELDER; for example 14 at EXTRA_LARGE becomes 18.
     */
    fun getScaleSizePerLevelAddFourPixel(rawValue: Float): Float {
        return rawValue + this.value(
            0F,
            2F,
            4F,
            6F,
            6F,
        )
    }

    fun getScaleSizePerLevelAddSixPixel(rawValue: Float): Float {
        return rawValue + this.value(
            0F,
            3F,
            6F,
            9F,
            9F,
        )
    }

    fun getScaleSizePerLevelAddTwelvePixel(rawValue: Float): Float {
        return rawValue + this.value(
            0F,
            6F,
            12F,
            18F,
            18F,
        )
    }

    fun scaleValue(rawValue: Float, incrementPerLevel: Float, scaleOptions: ScaleOptions = ScaleOptions.Scale02): Float {
        // Scale01 gives every level above NORMAL one increment; Scale02 grows linearly, so ELDER
        // adds twice the increment; Scale03 gives EXTRA_LARGE and ELDER one increment through
        // fallback and EXTRA_EXTRA_LARGE three.
        val deltaValue = when (scaleOptions) {
            ScaleOptions.Scale01 -> this.value(
                normal = 0.0F,
                large = incrementPerLevel
            )

            ScaleOptions.Scale02 -> this.value * incrementPerLevel
            ScaleOptions.Scale03 -> this.value(
                normal = 0.0F,
                large = incrementPerLevel,
                // 第4档直接取3倍增量
                extraExtraLarge = 3.0F * incrementPerLevel
            )
        }
        return rawValue + deltaValue
    }

    fun fontSize(rawValue: TextUnit, scaleOptions: ScaleOptions = ScaleOptions.Scale02): TextUnit {
        // Computes only the delta (raw 0, 2 per step), so 14.sp at EXTRA_EXTRA_LARGE with Scale02
        // gains 6 before the fontScale division.
        val scale = this.scaleValue(
            rawValue = 0F,
            incrementPerLevel = 2F,
            scaleOptions = scaleOptions
        )
        val deltaValue = scale
        val temp = TextUnit(rawValue.value + deltaValue, rawValue.type)
        // Only sp sizes are divided by FontState.fontScale; for example, 14.sp at LARGE
        // becomes 16 / fontScale sp.
        return if (rawValue.isSp) {
            (temp.value / FontState.fontScale).sp
        } else {
            // Non-sp units keep the delta without the fontScale division.
            temp
        }
    }

    fun height(rawValue: Float, scaleOptions: ScaleOptions = ScaleOptions.Scale02): Float {
        // Adds 3 per step to the raw height, e.g. 40 at LARGE gives 43.
        val scale = this.scaleValue(
            rawValue = rawValue,
            incrementPerLevel = 3F,
            scaleOptions = scaleOptions
        )
        return scale
    }

    fun ratioValue(rawValue: Float, scaleOptions: ScaleOptions = ScaleOptions.Scale02): Float {
        val ratio = when (scaleOptions) {
            ScaleOptions.Scale01 -> this.value(
                normal = 1.0F,
                large = 1.1F
            )

            ScaleOptions.Scale02 -> this.value(
                normal = 1.0F,
                large = 1.1F,
                extraLarge = 1.2F,
                extraExtraLarge = 1.3F,
                elder = 1.4F
            )

            ScaleOptions.Scale03 -> this.value(
                normal = 1.0F,
                large = 1.1F,
                extraExtraLarge = 1.3F
            )
        }
        // Doubling, rounding and halving snaps to the nearest 0.5: 13 at LARGE gives 14.3, then
        // 28.6 rounds to 29, returning 14.5.
        return (rawValue * 2.0 * ratio).roundToInt() / 2.0F
    }

    fun ratioValueForIconScale02(rawValue: Float): Float {
        return (rawValue * 2.0 * this.iconScaleLevel02).roundToInt() / 2.0F
    }

    fun ratioValueForPosterScale04(rawValue: Float): Float {
        return (rawValue * 2.0 * this.iconScaleLevel04).roundToInt() / 2.0F
    }

    /**
     * 按档位取值，缺省的档位依次回退到更低档位的值
     */
    fun value(
        normal: Float,
        large: Float? = null,
        extraLarge: Float? = null,
        extraExtraLarge: Float? = null,
        elder: Float? = null
    ): Float {
        // ELDER skips extraLarge, so a call giving only normal, large and extraLarge yields the
        // large value for ELDER.
        return when (this) {
            NORMAL -> normal
            LARGE -> large ?: normal
            EXTRA_LARGE -> extraLarge ?: large ?: normal
            EXTRA_EXTRA_LARGE -> extraExtraLarge ?: extraLarge ?: large ?: normal
            ELDER -> elder ?: large ?: normal
        }
    }
}
