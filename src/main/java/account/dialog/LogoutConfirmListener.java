/*
 * Confirm handler for the logout dialog: logs logout_confirm, saves "0" as the last choice in the
 * current user's preferences, dismisses, then calls back with null.
 */
package account.dialog;

import android.content.DialogInterface;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.video.module.icommunication.Callback;

import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final Callback callback;

    public LogoutConfirmListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        PingbackUtils.sendPassportPingbackWithRseat("logout_confirm",
                "logout_op",
                "logout");

        //缓存本次选择
        ScrollBridgeUtil.putStringConfig("LOGOUT_LAST_SAVE_CHECKED", "0", PassportUtil.getUserPrefsName(PassportManager.getCurrentUser().getLoginResponse().getUserId()));

        // The choice is saved before dismissing. Saving needs a current user with a login
        // response, and a null callback only skips this final step.
        dialog.dismiss();
        if(null != callback) {
            callback.onSuccess(null);
        }
    }
}
