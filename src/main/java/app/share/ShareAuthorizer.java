package app.share;

import android.app.Activity;

import app.contact.PrivacyApiPermissionHelper;

/**
 * Asks for the launcher-shortcut permission that the "add to desktop" share needs: the user is sent
 * to the app's settings page, where the permission is granted.
 */
public final class ShareAuthorizer {
    private final Activity activity;

    public ShareAuthorizer(Activity activity) {
        this.activity = activity;
    }

    public void request() {
        PrivacyApiPermissionHelper.gotoAppDetailSetting(activity);
    }
}
