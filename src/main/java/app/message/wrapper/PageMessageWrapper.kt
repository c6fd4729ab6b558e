/*
 * Renders a message page inside the app theme, with isDark selecting DARK or LIGHT. The content
 * invokes a PageMessageLambda built from the content, holder, optional refreshable and message id.
 * JvmName fixes the name that Java callers use.
 */
package app.message.wrapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.context4.ContextHolder
import app.refresh.Refreshable
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.ThemeLocals

@Composable
@JvmName("PageMessageWrapper")
fun pageMessage(
    content: String,
    messagePlatformImpl: ContextHolder,
    refreshable: Refreshable?,
    messageId: Long,
    isDark: Boolean,
) {
    ThemeLocals.ProvideAppTheme(
        if (isDark) AppTheme.DARK else AppTheme.LIGHT,
        null,
        null,
        { PageMessageLambda(content, messagePlatformImpl, refreshable, messageId).invoke(currentComposer, 0) }
    )
}
