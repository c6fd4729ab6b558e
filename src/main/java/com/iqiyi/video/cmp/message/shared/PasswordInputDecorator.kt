/*
 * Compose decoration for a password field: it places the inner text field in a full-width box
 * aligned to the start and vertically centered, and shows a hint only while the entered text is
 * empty.
 */
package com.iqiyi.video.cmp.message.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import ui.theme.AppThemeLocals

class PasswordInputDecorator(
    val text: String
   ) {
    @Composable
    operator fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        // If in empty state, display placeholder text.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // text must be the field's current value, so the hint vanishes once input starts; its
            // color comes from the local color scheme resolved against the local theme.
            if (text.isEmpty()) {
                BasicText(
                    text = "请输入密码",
                    style = TextStyle(color =
                        AppThemeLocals.localColorScheme.current.resolve(
                            AppThemeLocals.localTheme.current).textColor(),
                        fontSize = 15.sp
                    )
                )
            }
            // Display the input field here.
            innerTextField()
        }
    }
}
