/*
 * Shows a modal confirm dialog built from a CMPDialogConfig, plus a delete-video preset of it.
 */
package app.ui5

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun CMPConfirmDialog(
    config: CMPDialogConfig,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)?
) {
    // Back press dismissal follows the config, outside taps never dismiss, and any dismiss request
    // calls onCancel if it is present.
    Dialog(
        onDismissRequest = { onCancel?.invoke() },
        properties = DialogProperties(
            dismissOnBackPress = config.dismissOnBackPress,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // A null onCancel becomes a no-op, so the content always gets a callback.
        ConfirmDialogContent(
            style = config,
            onConfirm = onConfirm,
            onCancel = onCancel ?: {}
        )
    }
}

@Composable
fun CMPDeleteVideoDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    // Only the confirm color differs from the defaults.
    val config = CMPDialogConfig(
        confirmTextColor = Color(0xFFF65175)
    )
    CMPConfirmDialog(
        config = config,
        onConfirm = onConfirm,
        onCancel = onCancel
    )
}
