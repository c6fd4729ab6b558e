/*
 * Holds a single text size; the level argument is accepted but not stored.
 */
package app.theme.font

import androidx.compose.ui.unit.TextUnit
import com.velreren.video.qyui.theme.font.FontLevel

open class FontSize2(level: FontLevel, val size: TextUnit)
