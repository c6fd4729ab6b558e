/*
 * Guide-button handler for the Wi-Fi-off check failure: it opens the given URL in
 * PWebViewActivity, passing 4 and an operation-instructions title, and then sends a guide
 * pingback.
 */
package devicemanage;

import android.view.View;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

import app.passport.login.PingbackUtils;

public final class WifiOffGuideClickListener implements View.OnClickListener {
    public final CheckDevicePopup owner;
    public final String url;

    public WifiOffGuideClickListener(CheckDevicePopup ui, String portraitUrl) {
        owner = ui;
        url = portraitUrl;
    }

    @Override
    public void onClick(View view) {
        PWebViewActivity.start(owner.activity, 4, url, "操作说明");
        PingbackUtils.sendPassportPingbackWithRseat("guide", "check_fail_wifioff", "check_device");
    }
}
