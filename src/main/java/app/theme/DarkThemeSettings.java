/*
 * Implements DarkThemeGate with static state, so every instance shares one cached cloud flag and
 * one dark flag. getInstance obtains the implementation through Cable, keyed by the app package
 * name. The cloud switch and system night mode are each resolved once and then cached.
 * overrideSystemDark replaces the cached dark flag, and the user's switch and manual flags live in
 * shared preferences.
 */
package app.theme;

import app.zaldaza.SharedPrefsHelper;

import com.iqiyi.cable.Cable;

import debug.DebugLog;
import org.velreren.context.QyContext;

public final class DarkThemeSettings implements DarkThemeGate {
    public static boolean cloudDarkEnabled = true;
    public static boolean cloudResolved;
    public static boolean darkActive;
    public static boolean uiModeResolved;

    public static DarkThemeGate getInstance() {
        return Cable.of(DarkThemeGate.class, DarkThemeSettings.class, QyContext.getAppContext().getPackageName());
    }

    @Override
    public boolean isCloudDarkEnabled() {
        if (!cloudResolved) {
            // Read only once, so later changes to this preference are not seen by this method.
            cloudDarkEnabled = SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "dark_theme_switch", true);
            cloudResolved = true;
        }
        if (DebugLog.enabled) {
            DebugLog.infoFormat("ThemeUtils_BaseLineTheme", "isCloudOpenDarkTheme:", cloudDarkEnabled);
        }
        return cloudDarkEnabled;
    }

    @Override
    public boolean isDarkModeActive() {
        if (darkActive) {
            return true;
        }
        // Masks uiMode with the night bits (48) and compares the result with night-yes (32),
        // reading the current configuration on each call.
        return (QyContext.getAppContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    @Override
    public boolean isSystemNight() {
        if (!uiModeResolved) {
            // Captured on the first call only; after that the flag changes only through the cloud
            // check below or overrideSystemDark.
            darkActive = (QyContext.getAppContext().getResources().getConfiguration().uiMode & 48) == 32;
            uiModeResolved = true;
        }
        // Night mode only counts while the cloud switch allows the dark theme.
        if (darkActive && !isCloudDarkEnabled()) {
            darkActive = false;
        }
        return darkActive;
    }

    @Override
    public boolean isDarkSwitchEnabled() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "dark_theme_setting_switch", true);
    }

    @Override
    public boolean isDarkSwitchSet() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "key_setting_dark_theme_switch", true);
    }

    @Override
    public boolean getDarkThemeSettingManul() {
        return SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "key_setting_dark_theme_manual", true);
    }

    @Override
    public void overrideSystemDark(boolean darkThemeEnabled) {
        // Marking the mode resolved stops isSystemNight from reading uiMode again, though the
        // cloud check can still clear the flag.
        darkActive = darkThemeEnabled;
        uiModeResolved = true;
    }

    @Override
    public void setDarkThemeSetting(boolean switcher, boolean manual) {
        if (DebugLog.enabled) {
            DebugLog.infoFormat("ThemeUtils_BaseLineTheme", "setDarkThemeSetting: switcher:", switcher, " ; manul:", manual);
        }
        SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "key_setting_dark_theme_switch", switcher, true);
        SharedPrefsHelper.putBoolean(QyContext.getAppContext(), "key_setting_dark_theme_manual", manual, true);
    }
}
