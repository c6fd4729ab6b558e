/*
 * Draws a fixed button caption in the theme's button text style; invoke works only inside a Row
 * scope.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.velreren.video.qyui.ThemeLocals

class MessageCenterLabel {

    @Composable
    operator fun RowScope.invoke() {
        BasicText(text = "消息中心", style = ThemeLocals.LocalTextStyles.current.buttonText)
    }
}
