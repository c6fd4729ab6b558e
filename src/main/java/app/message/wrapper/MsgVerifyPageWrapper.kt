package app.message.wrapper

import androidx.compose.runtime.Composable
import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyListener
import com.iqiyi.video.cmp.ui.AppTheme
import ui.theme.AppThemeLocals

@Composable
fun msgVerifyPage(msgVerifyPlatformImpl: ViewModeMsgVerifyListener, isDark: Boolean) {
    // The verify page is composed inside the theme chosen by isDark, with both middle arguments
    // left null.
    AppThemeLocals.provide(
        if (isDark) AppTheme.DARK else AppTheme.LIGHT,
        null,
        null,
        { VerifyPageLambda(msgVerifyPlatformImpl).invoke() }
    )
    }
