/*
 * Turns CSS-like size strings or plain floats into immutable Sizing values, each holding a unit,
 * the number as parsed and a derived size that layout code reads. Two static ConcurrentHashMap
 * pools are shared by every caller, so repeated inputs return the same instance rather than
 * reparsing. The string obtain overloads are synchronized and are the only path that builds
 * non-EXACT units. A private helper strips each unit's suffix before parsing.
 */
package com.velreren.qyui.style.unit

import android.text.TextUtils
import com.velreren.qyui.screen.ScreenHelper
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

/**
 * originalSize is the number read from the input, while size is the value derived from it; for
 * PERCENT and "px" strings the two differ.
 */
class Sizing private constructor(val unit: SizeUnit, val originalSize: Float, val size: Float) : Serializable {

    /**
     * Only unit and originalSize are compared, so "10px" and "10px" with fontSized set compare
     * equal although their size differs; Float.compareTo treats -0.0 and 0.0 as different and NaN
     * as equal to itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || Sizing::class.java != other.javaClass) return false

        val sizing = other as Sizing?

        if (sizing!!.originalSize.compareTo(originalSize) != 0) return false
        return unit == sizing.unit
    }

    override fun hashCode(): Int {
        var result: Int
        // Both float zeros hash to 0, which keeps equal objects on equal hashes.
        result = if (originalSize != +0.0f) java.lang.Float.floatToIntBits(originalSize) else 0
        result = 31 * result + unit.hashCode()
        return result
    }

    override fun toString(): String {
        return "Sizing{" +
                "size=" + size +
                ", originalSize=" + originalSize +
                ", unit=" + unit +
                '}'
    }

    enum class SizeUnit {
        AUTO, EXACT, PERCENT, RELATIVE, EM
    }

    companion object {
        private val TAG = "Sizing"
        private val SIZINGPOOL = ConcurrentHashMap<String, Sizing>()
        /**
         * SIZINGPOOL is keyed by the input string plus an optional "_font" suffix, while
         * SIZINGPOOLV2 is keyed by the raw float for the numeric overload.
         */
        private val SIZINGPOOLV2 = ConcurrentHashMap<Float, Sizing>()

        @JvmField
        val UNSUPPORT = Sizing(SizeUnit.EXACT, 0.0f, 0.0f)

        @JvmField
        val SIZE_UNIT_AUTO = "auto"

        @JvmField
        val SIZE_UNIT_PERCENT = "%"

        @JvmField
        val SIZE_UNIT_VW = "vw"

        @JvmField
        val SIZE_UNIT_VH = "vh"

        @JvmField
        val SIZE_UNIT_DP = "px"

        @JvmField
        val SIZE_UNIT_PX = "pt"

        @JvmField
        val SIZE_UNIT_EM = "em"

        @JvmStatic
        fun obtain(value: Float): Sizing {
            var sizing = SIZINGPOOLV2[value]
            if (sizing == null) {
                sizing = Sizing(SizeUnit.EXACT, value, ScreenHelper.scaleByDensity(value))
                SIZINGPOOLV2[value] = sizing
            }
            return sizing
        }

        @JvmStatic
        @Synchronized
        fun obtain(cssValue: String): Sizing {
            return obtain(cssValue, false)
        }

        @JvmStatic
        @Synchronized
        fun obtain(cssValue: String, fontSized: Boolean): Sizing {
            var valueKey = cssValue
            if (fontSized) {
                // The suffix keeps font and non-font results for the same string apart, since "px"
                // sizes are computed differently for each.
                valueKey += "_font"
            }

            var sizing = SIZINGPOOL[valueKey]
            if (sizing != null) {
                return sizing
            }

            var value: Float
            val size: Float
            val type: SizeUnit
            // Checks run in this order, so a string ending in "%" is PERCENT before any other
            // suffix is tried.
            if (cssValue.endsWith(SIZE_UNIT_PERCENT)) {
                type = SizeUnit.PERCENT
                value = parseNumber(cssValue, type)
                // For example "50%" gives value 50 and size 0.5.
                size = value / 100 //%= 1/100
            } else if (cssValue.startsWith(SIZE_UNIT_AUTO)) {
                type = SizeUnit.AUTO
                value = parseNumber(cssValue, type)
                size = value
            } else if (cssValue.endsWith(SIZE_UNIT_VH) || cssValue.endsWith(SIZE_UNIT_VW)) {
                // vh and vw both map to RELATIVE with the number unchanged, so which axis was
                // meant is not kept.
                type = SizeUnit.RELATIVE
                value = parseNumber(cssValue, type)
                size = value
            } else if (cssValue.endsWith(SIZE_UNIT_EM)) {
                type = SizeUnit.EM
                value = parseNumber(cssValue, type)
                size = value
            } else {
                type = SizeUnit.EXACT
                if (cssValue.endsWith(SIZE_UNIT_DP)) {
                    if (TextUtils.isEmpty(cssValue)) {
                        value = 0f
                    } else {
                        // Drops the two-character suffix; a number that fails to parse becomes 0.
                        val fontStr = cssValue.substring(0, cssValue.length - 2)
                        try {
                            value = java.lang.Float.parseFloat(fontStr)
                        } catch (e: NumberFormatException) {
                            value = 0f
                        }

                    }
                    // half the value scaled by screen density; 1 and 0 are kept as they are
                    if (fontSized) {
                        size = if (value == 1.0f) 1.0f else if (value != 0.0f) value / 2.0f * ScreenHelper.screen.density else 0f
                    } else {
                        // For example "10px" at density 3 gives 10 / 2 * 3 = 15, plus 0.5 = 15.5,
                        // which Spacing then truncates to 15.
                        size = if (value == 1.0f) 1.0f else if (value != 0.0f) value / 2.0f * ScreenHelper.screen.density + 0.5f else 0f
                    }
                } else if (cssValue.endsWith(SIZE_UNIT_PX)) {
                    if (TextUtils.isEmpty(cssValue)) {
                        value = 0f
                    } else {
                        val fontStr = cssValue.substring(0, cssValue.length - 2)
                        try {
                            value = java.lang.Float.parseFloat(fontStr)
                        } catch (e: NumberFormatException) {
                            value = 0f
                        }

                    }
                    // "pt" values are kept as parsed, with no density scaling.
                    size = value
                } else {
                    // A bare number such as "12" becomes 12; anything unparseable becomes 0.
                    value = cssValue.trim().toFloatOrNull() ?: 0f
                    size = value
                }
            }

            sizing = Sizing(type, value, size)
            SIZINGPOOL[valueKey] = sizing
            return sizing
        }

        /**
         * For RELATIVE, EXACT and EM the last two characters are cut, and for PERCENT only a
         * trailing "%"; any exception in the process yields 0.
         */
        private fun parseNumber(cssValue: String, type: SizeUnit): Float {
            var cssValue = cssValue
            if (TextUtils.isEmpty(cssValue)) return 0.0f

            if (type == SizeUnit.AUTO) return -2.0f
            try {
                if (type == SizeUnit.RELATIVE) {
                    cssValue = cssValue.substring(0, cssValue.length - 2)
                } else if (type == SizeUnit.EXACT) {
                    cssValue = cssValue.substring(0, cssValue.length - 2)
                } else if (type == SizeUnit.EM) {
                    cssValue = cssValue.substring(0, cssValue.length - 2)
                } else if (type == SizeUnit.PERCENT) {
                    if (cssValue.endsWith(SIZE_UNIT_PERCENT)) {
                        cssValue = cssValue.substring(0, cssValue.length - 1)
                    }
                }

                var value: Float
                try {
                    value = java.lang.Float.parseFloat(cssValue)
                } catch (e: NumberFormatException) {
                    value = 0F
                }

                return value
            } catch (e: Exception) {
            }

            return 0.0f
        }
    }
}
