/*
 * Handles the server reply to the set-password request sent by SubmitClickListener. Most steps in
 * each method run only while the fragment is still added, because its activity and views are used
 * next, and each of those runs begins by dismissing the loading indicator. Success sends a
 * pingback for the strength level and then shows the under-login page or finishes. onFailed2 sends
 * a timeout pingback and shows a network toast. onFailure sends a failure pingback carrying the
 * code and shows a dialog with the message.
 */
package passport.verify;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.login4.LoginState;
import app.login5.PrefetchSession;
import app.passport.login.PingbackUtils;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public final class SetPwdCallback implements AuthCallback {
    public final SetPwdFragment page;

    public SetPwdCallback(SetPwdFragment set)
    {
        page = set;
    }

    @Override
    public void onSuccess() {
        // Recorded before the isAdded check, so the last login way is saved even when the page is
        // gone.
        IdlLibVerifier.setLastLoginWay("LoginByPhoneUI");
        SetPwdFragment set = page;
        if (!set.isAdded())
            return;

        set.activity.dismissLoading();
        // A strength of 0, or any value outside 1 to 3, sends no pingback.
        switch (page.passwordStrength)
        {
            case 1: // 弱
                PingbackUtils.sendPassportPingback("setpwd_weak", page.getRpage());
                break;
            case 2: // 中
                PingbackUtils.sendPassportPingback("setpwd_medium", page.getRpage());
                break;
            case 3: // 强
                PingbackUtils.sendPassportPingback("setpwd_strong", page.getRpage());
                break;
        }
        // A loginAction of -2 moves to the under-login page instead of finishing. The back key in
        // SetPwdFragment follows the same rule.
        if (PrefetchSession.InstanceHolder.instance.loginAction == -2)
            page.activity.showPage(UiId.UNDERLOGIN.ordinal(), null, true);
        else
            page.activity.finish();
    }

    @Override
    public void onFailed2() {
        SetPwdFragment set = page;
        if (!set.isAdded())
            return;

        set.activity.dismissLoading();
        PingbackUtils.sendPassportPingback("psprt_timeout", set.getRpage());
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, set.activity);
    }

    @Override
    public void onFailure(String code, String message) {
        SetPwdFragment set = page;
        if (!set.isAdded())
            return;
        set.activity.dismissLoading();
        PingbackUtils.sendPsprtPingback(page.getRpage(), false, code);
        ToastHelper.showDialog(set.activity, message, code, page.getRpage(), null);
        // The extra pingback for "P00148" depends on the active flow. isOlLogin wins when both flags
        // are set.
        if ("P00148".equals(code))
        {
            if (PrefetchSession.InstanceHolder.instance.isOlLogin) {
                PingbackUtils.sendPingbackUrl("ol_verification_setrskpwd");
            } else if (PrefetchSession.InstanceHolder.instance.isAlLogin) {
                PingbackUtils.sendPingbackUrl("al_verification_setrskpwd");
            }
        }
    }
}
