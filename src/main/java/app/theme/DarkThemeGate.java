/*
 * Contract for reading and setting dark-theme state: the cloud switch, system night mode, the
 * stored user switch and the manual flag.
 */
package app.theme;

public interface DarkThemeGate {

    boolean getDarkThemeSettingManul();

    boolean isCloudDarkEnabled();

    boolean isDarkModeActive();

    boolean isDarkSwitchEnabled();

    boolean isDarkSwitchSet();

    boolean isSystemNight();

    void overrideSystemDark(boolean darkThemeEnabled);

    void setDarkThemeSetting(boolean switcher, boolean manul);
}
