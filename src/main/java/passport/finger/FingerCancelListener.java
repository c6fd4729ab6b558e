/*
 * Handles the cancel button of the fingerprint login screen. It sends a cancel pingback and closes
 * the activity. When built with logoutOnCancel, it also sends a logout pingback, broadcasts a
 * local cancel intent and logs the user out. It logs the cancellation last in every case.
 */
package passport.finger;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.Logger2;
import app.login5.PassportLoginManager;
import app.passport.login.PingbackUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public final class FingerCancelListener implements View.OnClickListener {
    public final PassportFingerLoginActivity activity;
    public final boolean logoutOnCancel;

    public FingerCancelListener(PassportFingerLoginActivity activity, boolean logoutOnCancel) {
        this.activity = activity;
        this.logoutOnCancel = logoutOnCancel;
    }

    @Override
    public final void onClick(View v) {
        PingbackUtils.sendPassportPingback("psprt_cncl", "open_finger");
        activity.finish();
        // The logout steps run after finish(), and the broadcast manager is obtained from the
        // application context rather than the closing activity.
        if (logoutOnCancel) {
            PingbackUtils.sendPassportPingbackWithRseat("authfin_logout", "logout_authfin_op", "logout_authfin");
            LocalBroadcastManager.getInstance(activity.getApplicationContext())
                    .sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
            PassportLoginManager.getInstance().logout2(false, UserInfo.USER_STATUS.LOGOUT, true, 1);
        }
        Logger2.log("PassportFingerLoginActivity: ", "user cancel register finger");
    }
}
