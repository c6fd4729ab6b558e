/*
 * Reacts to the login button by reporting the choice and starting the login screen. Both the
 * report and the screen are tagged deviceTypeChange when deviceType equals BBB001.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.passport.login.PingbackUtils;

/**
 * Login button of the re-login dialog. It dismisses the dialog, sends the "base_account" pingback
 * and opens LanviRioActivity with actionid 1.
 */
public final class GuideReLoginLiteListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String deviceType;
    public final String rpage;

    public GuideReLoginLiteListener(Activity activity, String deviceType, String rpage) {
        this.deviceType = deviceType;
        this.rpage = rpage;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultScene = GuideReLoginActivity.DEFAULT_SCENE;
        dialogInterface.dismiss();
        String deviceType = this.deviceType;
        // The literal is the receiver of equals, so a null deviceType gives false instead of
        // throwing. The intent extra below repeats the same comparison.
        boolean equals = "BBB001".equals(deviceType);
        String rpage = this.rpage;
        // For BBB001 the source slot carries deviceTypeChange while the last slot keeps rpage.
        // Otherwise rpage fills both slots.
        PingbackUtils.sendLogoutPingback("20", "outlogin_window", "base_outlogin_window", "base_account", "", equals ? "deviceTypeChange" : rpage, rpage);
        Activity activity = this.activity;
        Intent intent = new Intent(activity, (Class<?>) LanviRioActivity.class);
        intent.putExtra("actionid", 1);
        // The rpage extra is deviceTypeChange for BBB001 and GuideReLoginDialog otherwise, so the
        // caller's rpage is never forwarded to the next screen.
        intent.putExtra("rpage", "BBB001".equals(deviceType) ? "deviceTypeChange" : "GuideReLoginDialog");
        activity.startActivity(intent);
    }
}
