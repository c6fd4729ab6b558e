package ui.theme;

import app.ui.theme.AppColorScheme;
import com.velreren.video.qyui.theme.AppTheme;

/**
 * Gives the colour scheme of an app theme (light or dark).
 */
public interface ThemeResolver {
    /** The resolver in force: the light and dark schemes of AppColorScheme. */
    ThemeResolver INSTANCE = new ThemeColorResolver();

    AppColorScheme resolveColors(AppTheme theme);
}
