/*
 * Implements SettingViewCallback while holding only the settings activity passed to its
 * constructor; it declares no methods of its own.
 */
package im.settings;

import com.iqiyi.im.home.activity.IMSettingActivity;

import app.setting.SettingViewCallback;

public final class SettingsActionBridge implements SettingViewCallback {

    public final IMSettingActivity activity;

    public SettingsActionBridge(IMSettingActivity activity) {
        this.activity = activity;
    }

}
