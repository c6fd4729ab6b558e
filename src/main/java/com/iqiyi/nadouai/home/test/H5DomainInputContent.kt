/*
 * Composable body that stacks a fixed label above an embedded Android view, in a top-aligned,
 * start-aligned column. The caller's text state is handed to the factory that builds that view.
 */
package com.iqiyi.nadouai.home.test

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.d6_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.velreren.video.qyui.ThemeLocals

class H5DomainInputContent(
    val textState: MutableState<String>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier,
            Arrangement.Top,
            Alignment.Start
        ) {
            BasicText(
                "\u8bf7\u8f93\u5165\u6d4b\u8bd5H5\u5730\u5740\uff08\u7559\u7a7a\u4f7f\u7528\u9ed8\u8ba4\u5730\u5740\uff09",
                style = ThemeLocals.LocalTextStyles.current.labelStyle,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            // Keyed on textState, so the factory is created once and rebuilt only when a different
            // state instance arrives. AndroidView calls it when it first creates the view.
            val factory = remember(textState) {
                d6_2(
                    textState,
                    1
                )
            }
            AndroidView(factory, Modifier.fillMaxWidth())
        }
    }
}
