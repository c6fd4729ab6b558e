/*
 * Closes the re-login dialog and sends a window-close logout pingback. The source is reported as
 * deviceTypeChange when deviceType equals BBB001, and as rpage otherwise.
 */
package app.dialog;

import android.content.DialogInterface;

import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;

import app.passport.login.PingbackUtils;

public final class GuideReLoginReportListener implements DialogInterface.OnClickListener {
    public final String deviceType;
    public final String rpage;

    public GuideReLoginReportListener(String deviceType, String rpage) {
        this.deviceType = deviceType;
        this.rpage = rpage;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultScene = GuideReLoginActivity.DEFAULT_SCENE;
        dialogInterface.dismiss();
        String rpage = this.rpage;
        // rpage is always the last argument, and only the source slot changes with deviceType. A
        // null deviceType falls back to rpage.
        PingbackUtils.sendLogoutPingback("20", "outlogin_window", "base_outlogin_window", "base_window_close", "", "BBB001".equals(this.deviceType) ? "deviceTypeChange" : rpage, rpage);
    }
}
