/*
 * Button handler for a login failure dialog. It dismisses the holder's alert dialog if one exists,
 * drops the holder's activity reference and sends a feedback pingback tagged login_failure.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

public final class LoginFailureClickListener implements DialogInterface.OnClickListener {
    public final String phone;
    public final int loginType;
    public final String errorCode;
    public final DialogHolder holder;

    public LoginFailureClickListener(DialogHolder dialogHolder, String phone, int loginType, String errorCode) {
        this.holder = dialogHolder;
        this.phone = phone;
        this.loginType = loginType;
        this.errorCode = errorCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        if (!PassportUtils.isInvalidString(this.phone)) {
            bundle.putString("phone", this.phone);
        }
        if (this.loginType > 0) {
            bundle.putString("loginType", "" + this.loginType);
        }
        if (!PassportUtils.isInvalidString(this.errorCode)) {
            bundle.putString("errorCode", this.errorCode);
        }
        DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        // The alert dialog may be null, so it is dismissed only when present; the activity is
        // cleared in either case.
        if (this.holder.alertDialog != null) {
            this.holder.alertDialog.dismiss();
        }
        this.holder.activity = null;
        PingbackUtils.sendPassportPingback("feedback", "login_failure");
    }
}
