/*
 * Shows the re-login guide dialog with the given button text, message and title. A log line is
 * written when a passport config is present, but the dialog opens whether or not a config exists.
 */
package app.login7;

import app.common.Logger2;
import app.passport.util.PassportManager;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

public final class ReLoginGuideLauncher {
    public final void launchGuideReLogin(String buttonText, String message, String title) {
        boolean isConfigured = PassportManager.getConfig() != null;
        if (PassportManager.getConfig() != null) {
            Logger2.log("PLUI", "isActivityCreated is: " + isConfigured);
        }
        GuideReLoginActivity.showLogoutDialog(null, buttonText, message, title, true);
    }
}
