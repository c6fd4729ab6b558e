/*
 * Receives the result of the one-key silent login for a OneKeyLoginDialog. On failure it shows a
 * toast, returns the dialog to the other-login view and clears the prefetch cache. On success it
 * clears the carrier SDK cache when that helper is initialized, records login type 15 and posts a
 * success toast. It may also open the after-login VIP dialog, then dismisses the login dialog.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.online.account.shield.UniAccountHelper;

import app.auth.TipHelper;
import app.login5.PassportLoginManager;
import app.galvavan.MobileLoginHelper;
import app.galvavan.UnicomLoginHelper;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;
import passport.module.PassportActionHandler;
import player.screen.DanmakuLogger;

import org.velreren.android.video.ui.account.dialog.DialogAfterLoginActivity;

public final class LoginResultCallback implements AuthCallback {
    public final OneKeyLoginDialog dialog;

    public LoginResultCallback(OneKeyLoginDialog oneKeyLoginDialog) {
        this.dialog = oneKeyLoginDialog;
    }

    @Override
    public final void onFailure(String str, String str2) {
        // Shows str2 as the toast when it is valid, and a fixed fallback text otherwise.
        TipHelper.showToast(this.dialog.activity, PassportUtils.isInvalidString(str2) ? "登录失败" : str2);
        this.dialog.showOtherLogin();
        MobileLoginHelper.clearPrefetchCache();
    }

    @Override
    public final void onSuccess() {
        if (UnicomLoginHelper.initialized) {
            UniAccountHelper.getInstance().clearCache();
        }
        PingbackUtils.sendVipPingback("pssdkhf-ocscs");
        // Login type 15 is stored both in PassportLoginManager and, as the string "15", as the
        // last login way.
        PassportLoginManager.getInstance().setLoginType(15);
        IdlLibVerifier.setLastLoginWay(String.valueOf(15));
        // The toast is posted through the main handler, so it runs on that handler's thread.
        PassportUtils.mainHandler.post(new LoginSuccessRunnable(this));
        if (LogoutPopManager.shouldShowVipPop()) {
            Activity activity = this.dialog.activity;
            Bundle bundle = new Bundle();
            // DIALOG_ID 1 tells DialogAfterLoginActivity which dialog to show.
            bundle.putInt("DIALOG_ID", 1);
            DialogAfterLoginActivity.launchDialog(activity, bundle);
        } else {
            DanmakuLogger logger = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        }
        // Dismissal comes last, after the dialog's activity has been used to launch the follow-up
        // dialog.
        this.dialog.dismiss();
    }

    @Override
    public final void onFailed2() {
        // Delegates with an empty code and message, so the toast text depends on how
        // isInvalidString treats an empty string.
        onFailure("", "");
    }
}
