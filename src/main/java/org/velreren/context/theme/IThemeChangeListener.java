package org.velreren.context.theme;

/** Told by ThemeUtils.notifyThemeChange when the theme (day/night) changes. */
public interface IThemeChangeListener {
    void onThemeChange(boolean isForceNoAnimator);
}
