package app.setting;

/**
 * The host that a player setting view (CommonSettingView) is given; the settings activity's
 * bridge (im.settings.SettingsActionBridge) implements it.
 */
public interface SettingViewCallback {
}
