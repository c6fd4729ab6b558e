package org.velreren.context.theme;

import android.content.Context;

/** The app's theme as ThemeUtils asks it: night and skin modes, and colours by name. */
public interface ITheme {
    boolean isSettingNight();

    boolean isSkinMode();

    boolean isSkinMode(int type);

    boolean isSystemNight();

    int getColor(Context context, String colorName);

    int getColor(Context context, String colorName, String defaultColor);
}
