package com.velreren.video.qyui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.velreren.video.qyui.theme.font.FontLevel

/**
 * App-wide font settings object.
 * Provides global access to font configuration states.
 */
object FontSettings {
    /**
     * Compose state, so readers recompose when the level changes. Defaults to NORMAL.
     */
    val currentFontLevel: MutableState<FontLevel> = mutableStateOf(FontLevel.NORMAL)
    /**
     * A constant that does not follow currentFontLevel.
     */
    val fontScale = 1.0f
}
