/*
 * Dialog button handler that closes the dialog and then sends a close pingback tagged
 * check_fail_wifioff on the check_device page.
 */
package devicemanage;

import android.content.DialogInterface;

import app.passport.login.PingbackUtils;

public final class WifiOffDismissListener implements DialogInterface.OnClickListener {
    public WifiOffDismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        PingbackUtils.sendPassportPingbackWithRseat("close", "check_fail_wifioff", "check_device");
    }
}
