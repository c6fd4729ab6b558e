/*
 * Answers ITheme queries from DarkThemeSettings. Only isSettingNight and isSystemNight carry
 * logic, while the skin checks always return false and both getColor methods always return 0.
 */
package app.theme;

import android.content.Context;
import android.text.TextUtils;

import debug.DebugLog;
import org.velreren.context.theme.ITheme;

public final class ThemeImpl implements ITheme {

    /**
     * Written by ThemeChangeListener, and getColor returns 0 whether or not it is set.
     */
    public String themeName;

    @Override
    public boolean isSettingNight() {
        boolean isSystemNight = isSystemNight();
        boolean manual = DarkThemeSettings.getInstance().getDarkThemeSettingManul();
        boolean settingNight;
        // Without the manual flag, the setting follows system night and the stored switch is
        // rewritten to match. For example, system night true with a stored switch of false writes
        // true and returns true. With the manual flag, the stored switch is returned unchanged.
        if (!manual) {
            if (isSystemNight != DarkThemeSettings.getInstance().isDarkSwitchSet()) {
                DarkThemeSettings.getInstance().setDarkThemeSetting(isSystemNight, manual);
            }
            settingNight = isSystemNight;
        } else {
            settingNight = DarkThemeSettings.getInstance().isDarkSwitchSet();
        }
        if (DebugLog.enabled) {
            DebugLog.infoArgs("ThemeUtils_BaseLineTheme", ("isSettingNight:"), (settingNight), " manul:", (manual), " isSystemNight:", (isSystemNight));
        }
        return settingNight;
    }

    @Override
    public boolean isSkinMode() {
        DarkThemeSettings.getInstance().getClass();
        return !TextUtils.isEmpty("");
    }

    @Override
    public boolean isSkinMode(int type) {
        return false;
    }

    @Override
    public boolean isSystemNight() {
        return DarkThemeSettings.getInstance().isSystemNight();
    }

    @Override
    public int getColor(Context context, String colorName) {
        if (!TextUtils.isEmpty(this.themeName)) {
            return 0;
        }
        return 0;
    }

    @Override
    public int getColor(Context context, String colorName, String defaultColor) {
        return TextUtils.isEmpty(defaultColor) ? 0 : 0;
    }
}
