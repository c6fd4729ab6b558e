/*
 * Content for the group-name confirm button, showing a fixed confirm label.
 */
package wechat.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

public val ConfirmButtonText1: @Composable RowScope.() -> Unit = {
    Text("确认")
}
