/*
 * Renders the message-verification page inside the app theme. isDark selects DARK or LIGHT, and
 * the content invokes a VerifyPageLambda built from the listener, passing the current composer and
 * 0.
 */
package app.message.wrapper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyListener
import com.velreren.video.qyui.theme.AppTheme
import com.velreren.video.qyui.ThemeLocals

@Composable
fun msgVerifyPage(msgVerifyPlatformImpl: ViewModeMsgVerifyListener, isDark: Boolean) {
    ThemeLocals.ProvideAppTheme(
        if (isDark) AppTheme.DARK else AppTheme.LIGHT,
        null,
        null,
        { VerifyPageLambda(msgVerifyPlatformImpl).invoke(currentComposer, 0) }
    )
    }
