/*
 * Wraps the shared message item composable with a press highlight and a tap handler. A remembered
 * interaction source reports presses, the background takes a theme-dependent colour while pressed,
 * and a tap passes the item's data to onItemClick.
 */
package app.share2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.iqiyi.video.cmp.message.shared.DataMessageUiWrapper
import com.iqiyi.video.cmp.message.shared.MessageListViewModel
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.ThemeLocals.LocalAppTheme

@Composable
fun ComposeViewMessageItem(
    viewModel: MessageListViewModel,
    data: DataMessageUiWrapper,
    onItemClick: (DataMessageUiWrapper) -> Unit
) {
    // Remembering the source keeps the same instance across recompositions, so the pressed state
    // is not lost mid-press.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val modifier = Modifier
        .background(
            color = when (LocalAppTheme.current) {
                // Only the light theme gets the pale highlight; every other theme value falls to
                // the dark colour, and unpressed rows stay transparent.
                AppTheme.LIGHT -> if (isPressed) Color(0xFFF2F5FA) else Color.Transparent
                else -> if (isPressed) Color(0xFF1C1D1F) else Color.Transparent
            }
        )
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onItemClick(data) }
        )

    com.iqiyi.video.cmp.message.shared.ComposeViewMessageItem(modifier, data)
}
