/*
 * Cancel handler for the logout dialog: logs logout_cancel under logout_op, then dismisses without
 * saving a choice or calling back.
 */
package account.dialog;

import android.content.DialogInterface;

import app.passport.login.PingbackUtils;

public final class LogoutCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PingbackUtils.sendPassportPingbackWithRseat("logout_cancel",
                "logout_op",
                "logout");
        dialog.dismiss();
    }
}
