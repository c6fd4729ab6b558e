package com.velreren.video.qyui

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The styles of the top bar (app.topbar.QYTopBar): its title's text style.
 */
@Immutable
class QYTopBarStyle(val titleStyle: TextStyle)

/** The top bar style of the screen; the title keeps the default text style unless one is provided. */
val LocalQYTopBarStyle: ProvidableCompositionLocal<QYTopBarStyle> =
    staticCompositionLocalOf { QYTopBarStyle(TextStyle.Default) }
