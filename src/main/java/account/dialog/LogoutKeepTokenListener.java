/*
 * Keep-token handler for the logout dialog: logs logout_keep_token, dismisses, saves "1" as the
 * last choice for the current user, then calls back with "save".
 */
package account.dialog;

import android.content.DialogInterface;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import org.velreren.video.module.icommunication.Callback;

import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

public final class LogoutKeepTokenListener implements DialogInterface.OnClickListener {

    public final Callback callback;

    public LogoutKeepTokenListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        PingbackUtils.sendPassportPingbackWithRseat("logout_keep_token",
                "logout_op",
                "logout");

        // Here dismiss comes before the save; the stored "1", against "0" from the confirm button,
        // records which option was chosen.
        dialog.dismiss();

        //缓存本次选择
        ScrollBridgeUtil.putStringConfig(
                "LOGOUT_LAST_SAVE_CHECKED",
                "1",
                PassportUtil.getUserPrefsName(PassportManager.getCurrentUser().getLoginResponse().getUserId()));

        // The "save" argument tells this choice apart from confirm, which passes null.
        if(null != callback) {
            callback.onSuccess("save");
        }
    }
}
