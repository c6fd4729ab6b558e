/*
 * Maps the LIGHT and DARK themes to the matching AppColorScheme value.
 */
package ui.theme

import app.ui.theme.AppColorScheme
import com.velreren.video.qyui.theme.AppTheme

class ThemeColorResolver : ThemeResolver {
    override fun resolveColors(theme: AppTheme): AppColorScheme {
        return when (theme) {
            AppTheme.LIGHT -> AppColorScheme.light.value
            AppTheme.DARK -> AppColorScheme.dark.value
        }
    }
}
