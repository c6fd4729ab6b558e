/*
 * Bundles a button's text, background color, text style and an optional icon, which defaults to
 * null.
 */
package com.iqiyi.nadouai.profile.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal data class ButtonConfig(
    val text: String,
    val backgroundColor: Color,
    val textStyle: TextStyle,
    val icon: String? = null
)
