package com.velreren.video.qyui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

/** Text styles of plain buttons and field labels, provided through ThemeLocals.LocalTextStyles. */
data class TextStyles(
    val buttonText: TextStyle = TextStyle(fontSize = 15.sp),
    val buttonStyle: TextStyle = buttonText,
    val labelStyle: TextStyle = TextStyle(fontSize = 13.sp)
)
