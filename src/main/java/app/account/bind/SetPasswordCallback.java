/*
 * Handles the result of AccountManager.setPassword for the set-password page. Success first
 * records the last login way. After that, every path does nothing once the fragment is no longer
 * added; otherwise it dismisses loading. Failure sends a pingback and shows the server message
 * dialog, and onFailed2 sends a timeout pingback with a network toast. Success sends a strength
 * pingback and then calls onSetPasswordDone.
 */
package app.account.bind;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;

public final class SetPasswordCallback implements AuthCallback {

    public final SetPasswordUi ui;

    public SetPasswordCallback(SetPasswordUi setPasswordUi) {
        this.ui = setPasswordUi;
    }

    @Override
    public final void onFailure(String code, String msg) {
        SetPasswordUi setPasswordUi = this.ui;
        if (setPasswordUi.isAdded()) {
            setPasswordUi.activity.dismissLoading();
            PingbackUtils.sendPsprtPingback(setPasswordUi.getRpage(), false, code);
            ToastHelper.showMessageDialog(setPasswordUi.activity, msg, code, setPasswordUi.getRpage(), null);
            // For P00148 an extra pingback is sent, named after the login route in
            // PrefetchSession: ol is checked first, then al, then the default name.
            if ("P00148".equals(code)) {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                if (prefetchSession.isOlLogin) {
                    PingbackUtils.sendPingbackUrl("ol_verification_setrskpwd");
                    return;
                }
                if (prefetchSession.isAlLogin) {
                    PingbackUtils.sendPingbackUrl("al_verification_setrskpwd");
                } else {
                    PingbackUtils.sendPingbackUrl("set_pwd_rsk");
                }
            }
        }
    }

    @Override
    public final void onFailed2() {
        SetPasswordUi setPasswordUi = this.ui;
        if (!setPasswordUi.isAdded()) {
            return;
        }
        PageActivity pageActivity = setPasswordUi.activity;
        pageActivity.dismissLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", setPasswordUi.getRpage());
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, pageActivity);
    }

    @Override
    public final void onSuccess() {
        // Runs before the isAdded check, so the login way is recorded even when the page is gone.
        IdlLibVerifier.setLastLoginWay("LoginByPhoneUI");
        SetPasswordUi setPasswordUi = this.ui;
        if (!setPasswordUi.isAdded()) {
            return;
        }
        setPasswordUi.activity.dismissLoading();
        int strength = setPasswordUi.strength;
        // Strengths 1, 2 and 3 send weak, medium and strong pingbacks; 0 or any other value sends
        // none.
        if (strength != 1) {
            if (strength != 2) {
                if (strength == 3) {
                    PingbackUtils.sendPassportPingback("setpwd_strong", setPasswordUi.getRpage());
                }
            } else {
                PingbackUtils.sendPassportPingback("setpwd_medium", setPasswordUi.getRpage());
            }
        } else {
            PingbackUtils.sendPassportPingback("setpwd_weak", setPasswordUi.getRpage());
        }
        setPasswordUi.onSetPasswordDone();
    }
}
