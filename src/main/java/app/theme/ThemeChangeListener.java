/*
 * Keeps a ThemeImpl's theme name in step with theme changes, storing the DARK or LIGHT enum name
 * when notified.
 */
package app.theme;

import com.velreren.video.qyui.theme.AppTheme;

import org.velreren.context.theme.IThemeChangeListener;

public final class ThemeChangeListener implements IThemeChangeListener {
    public final ThemeImpl settings;

    public ThemeChangeListener(ThemeImpl settings) {
        this.settings = settings;
    }

    @Override
    public void onThemeChange(final boolean darkEnabled) {
        final ThemeImpl themeImpl = this.settings;
        // Throws NullPointerException here if the listener was built with a null ThemeImpl.
        themeImpl.getClass();
        themeImpl.themeName = (darkEnabled ? AppTheme.DARK : AppTheme.LIGHT).name();
    }
}
