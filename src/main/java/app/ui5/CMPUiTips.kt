/*
 * Both public entry points go through showCustomDialog. It hosts DialogContent in a ComposeView
 * inside a full-screen, transparent ComponentDialog, and the composable draws its own dim mask and
 * card. DialogContent wires the mask tap, the confirm button and the cancel button to its three
 * callbacks. DialogButton draws each button as a divider over a 44 dp tap row. The message dialog
 * differs from the confirm dialog only by passing no title, and both dialogs show a cancel button.
 */
package app.ui5

import android.content.Context
import android.graphics.Color as AndroidColor
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Confirm dialogs shown from plain (non-compose) code: a card with an optional title, a message,
 * a confirm button and a cancel button. Confirming runs the action and then closes the dialog;
 * cancelling, back or a tap outside the card only closes it.
 */
object CMPUiTips {

    /**
     * The title may be empty; DialogContent treats an empty title the same as a missing one.
     */
    fun showConfirmDialog(context: Context, title: String, message: String, confirmText: String, onConfirm: () -> Unit) {
        showCustomDialog(context, title, message, confirmText, onConfirm)
    }

    /**
     * There is no title, yet the dialog still gets the cancel button, and its message uses the
     * larger 16 sp text.
     */
    fun showMessageDialog(context: Context, message: String, confirmText: String, onConfirm: () -> Unit) {
        showCustomDialog(context, null, message, confirmText, onConfirm)
    }

    private fun showCustomDialog(context: Context, title: String?, message: String, buttonText: String, onConfirm: () -> Unit) {
        val dialog = ComponentDialog(context)
        val content = ComposeView(context)
        // DismissAfterInvoke receives both the action and the dialog. The icon argument is always
        // null on this path, so these dialogs never show an icon.
        content.setContent {
            DialogContent(
                title, message, buttonText, null,
                onConfirm = DismissAfterInvoke(onConfirm, dialog),
                onCancel = { dialog.dismiss() },
                onDismiss = { dialog.dismiss() },
            )
        }
        dialog.setContentView(content)
        // The window is stretched to the whole screen with a transparent background, so only what
        // DialogContent draws is visible there. When the dialog has no window, this step is
        // skipped.
        dialog.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setBackgroundDrawable(ColorDrawable(AndroidColor.TRANSPARENT))
        }
        dialog.show()
    }

    @Composable
    fun DialogContent(
        title: String?,
        message: String,
        buttonText: String,
        iconRes: Int? = null,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Only the confirm text colour is set here. The mask, card width, corner radius, other
        // colours and cancel text all come from the config object.
        val config = CMPDialogConfig(confirmTextColor = Color(0xFFF65175))
        // A tap on the mask outside the card closes the dialog.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(config.maskColor)
                .clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss),
            contentAlignment = Alignment.Center
        ) {
            // The card is clipped to the corner radius before its background is painted, so the
            // fill follows the rounded corners.
            Column(
                modifier = Modifier
                    .width(config.width)
                    .clip(RoundedCornerShape(config.cornerRadius))
                    .background(config.backgroundColor)
                    .clickable(remember { MutableInteractionSource() }, null, enabled = false) { },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This is a fixed top gap. Each optional block below adds its own 11 dp gap after
                // itself, so a missing icon or title leaves no empty space.
                Spacer(modifier = Modifier.height(24.dp))
                if (iconRes != null) {
                    Image(painterResource(iconRes), null, Modifier.size(48.dp))
                    Spacer(modifier = Modifier.height(11.dp))
                }
                // isNullOrEmpty makes an empty title count as none, and the same test picks the
                // message style below.
                if (!title.isNullOrEmpty()) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                        color = Color(0xF2FFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(11.dp))
                }
                // With a title, the message is 14 sp in a different colour. Without one, it takes
                // the title's 16 sp size and colour, as showMessageDialog always does. The 30 dp
                // bottom padding keeps it clear of the first divider.
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = 15.dp).padding(bottom = 30.dp),
                    color = if (title.isNullOrEmpty()) Color(0xF2FFFFFF) else Color(0x99FFFFFF),
                    fontSize = if (title.isNullOrEmpty()) 16.sp else 14.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center
                )
                // Confirm sits above cancel, and each button draws its own divider on top. A null
                // cancelText gives a blank cancel row that can still be clicked.
                DialogButton(buttonText, config.confirmTextColor, config.dividerColor, onConfirm)
                DialogButton(config.cancelText ?: "", config.cancelTextColor, config.dividerColor, onCancel)
            }
        }
    }

    @Composable
    private fun DialogButton(text: String, color: Color, dividerColor: Color, onClick: () -> Unit) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = dividerColor)
        // This is a full-width tap target with no indication, so a press shows no ripple. Each
        // button remembers its own interaction source.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clickable(remember { MutableInteractionSource() }, null, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = color, fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
        }
    }
}
