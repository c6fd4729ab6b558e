/*
 * Content for the route-address confirm button, showing the same fixed label.
 */
package wechat.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

public val ConfirmButtonText2: @Composable RowScope.() -> Unit = {
    Text("确认")
}
