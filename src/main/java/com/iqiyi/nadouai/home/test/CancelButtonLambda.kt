/*
 * Renders a fixed text label as the content of a button row, styled with the buttonStyle of the
 * current theme text styles.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import com.velreren.video.qyui.ThemeLocals

class CancelButtonLambda : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        BasicText("\u53d6\u6d88", style = ThemeLocals.LocalTextStyles.current.buttonStyle)
    }
}
