/*
 * Holds px size strings for five font-size levels and converts the one for a level into a float
 * through Sizing.obtain. defaultSize reads the current level from ComponentConfig on every access,
 * so it follows later level changes. xxLarge and xxxLarge default to null, so levels 3 and 4 give
 * 0f unless set.
 */
package ui.style

import com.velreren.qyui.component.ComponentConfig
import com.velreren.qyui.component.font.IFontSizeLevelProvider.FontSizeLevel
import com.velreren.qyui.style.unit.Sizing

/**
 * 字号值
 */
class UISize @JvmOverloads constructor(
    val medium: String?,
    val large: String?,
    val xLarge: String?,
    val xxLarge: String? = null,
    val xxxLarge: String? = null
) {
    val defaultSize: Float
        get() {
            return getSizeForLevel(ComponentConfig.Instance.instance.getFontSizeLevel())
        }

    /**
     * Example: with UISize("38px","42px","46px"), LEVEL_1 parses "42px" and LEVEL_3 gives 0f.
     */
    fun getSizeForLevel(level: FontSizeLevel): Float {
        return when (level) {
            FontSizeLevel.LEVEL_0 -> parseSize(medium)
            FontSizeLevel.LEVEL_1 -> parseSize(large)
            FontSizeLevel.LEVEL_2 -> parseSize(xLarge)
            FontSizeLevel.LEVEL_3 -> parseSize(xxLarge)
            FontSizeLevel.LEVEL_4 -> parseSize(xxxLarge)
        }
    }

    companion object {
        /**
         * Null input gives 0f without calling Sizing.obtain.
         */
        @JvmStatic
        fun parseSize(px: String?): Float = px?.let { Sizing.obtain(it, true).size } ?: 0f
    }

    override fun toString(): String {
        return "UISize{ m:$medium, l:$large, xl:$xLarge, xxl:$xxLarge, xxxl:$xxxLarge }"
    }
}
