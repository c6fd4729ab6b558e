package app.message.wrapper

import androidx.compose.runtime.Composable
import app.context4.ContextHolder
import app.refresh.Refreshable
import com.iqiyi.video.cmp.ui.AppTheme
import ui.theme.AppThemeLocals

/**
 * JvmName sets the name Java callers use to PageMessageWrapper.
 */
@Composable
@JvmName("PageMessageWrapper")
fun pageMessage(
    content: String,
    messagePlatformImpl: ContextHolder,
    refreshable: Refreshable?,
    messageId: Long,
    isDark: Boolean,
) {
    // The message page is composed inside the theme chosen by isDark.
    AppThemeLocals.provide(
        if (isDark) AppTheme.DARK else AppTheme.LIGHT,
        null,
        null,
        { PageMessageLambda(content, messagePlatformImpl, refreshable, messageId).invoke() }
    )
}
