/*
 * Supplies a button row's content: one fixed text label, styled with the buttonStyle taken from
 * the current theme text styles.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.velreren.video.qyui.ThemeLocals

class SwitchAccountButtonLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        BasicText("\u5207\u6362\u8d26\u53f7", style = ThemeLocals.LocalTextStyles.current.buttonStyle)
    }
}
