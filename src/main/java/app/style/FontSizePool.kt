/*
 * Stores font sizes by level and by font key in nested concurrent maps. putTokens takes values
 * holding space-separated sizes and spreads them by position across LEVEL_0 to LEVEL_4.
 * CssTokenResolver then reads them and applies its level fallbacks.
 */
package app.style

import com.velreren.qyui.style.font.CssFontSizeLevelManager.FontSizeLevel
import java.util.concurrent.ConcurrentHashMap

class FontSizePool {
    val fontSizePool = ConcurrentHashMap<FontSizeLevel, ConcurrentHashMap<String, String>>()

    fun putTokens(tokens: Map<String, String?>?, copyTokens: Boolean) {
        // When copyTokens is false the copy is null and nothing is stored. Otherwise null values
        // are dropped before parsing.
        val copy = if (copyTokens) {
            tokens?.filterValues { it != null }?.toMap()
        } else {
            null
        }
        copy?.forEach { item ->
            val fontKey = item.key
            val value = item.value
            if (value != null) {
                // Space-separated sizes, one per font size level
                val array = value.split(" ".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                // Only trailing empty strings are dropped, so a double space inside a value yields
                // an empty size that still takes up a level position.
                for ((index, size) in array.withIndex()) {
                    // Example: "12 14 16" stores 12 at LEVEL_0, 14 at LEVEL_1 and 16 at LEVEL_2. A
                    // sixth size or any later one maps to null and is ignored.
                    val fontSizeLevel = when (index) {
                        0 -> FontSizeLevel.LEVEL_0
                        1 -> FontSizeLevel.LEVEL_1
                        2 -> FontSizeLevel.LEVEL_2
                        3 -> FontSizeLevel.LEVEL_3
                        4 -> FontSizeLevel.LEVEL_4
                        else -> null
                    }
                    if (fontSizeLevel != null) {
                        // A missing or empty inner map is replaced with a fresh one before the
                        // put.
                        if (fontSizePool[fontSizeLevel].isNullOrEmpty()) {
                            fontSizePool[fontSizeLevel] = ConcurrentHashMap()
                        }
                        fontSizePool[fontSizeLevel]?.put(fontKey, size)
                    }
                }
            }
        }
    }
}
