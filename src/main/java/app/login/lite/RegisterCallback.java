/*
 * Completion callback for refreshing the user after an SMS login or registration on the verify
 * screen. Both failure paths stop loading, send message 2 to the countdown handler and reset the
 * code inputs with a toast. Success records SMS as the last login way and, for a registration, may
 * route to the edit-info guide; otherwise it opens the fingerprint page.
 */
package app.login.lite;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import account.finger.FingerHelper;
import app.auth.TipHelper;
import login.match.AccountViewUtils;
import app.login5.PrefetchSession;
import app.login7.LiteSelfInfoShowHelper;
import app.passport.login.PingbackUtils;
import com.velreren.share.helper.IdlLibVerifier;
import passport.account2.AuthCallback;

public final class RegisterCallback implements AuthCallback {
    public final VerifySmsFragment fragment;
    public final boolean isRegister;

    public RegisterCallback(VerifySmsFragment fragment, boolean isRegister) {
        this.fragment = fragment;
        this.isRegister = isRegister;
    }

    @Override
    public void onFailed2() {
        if (!fragment.isAdded()) {
            return;
        }
        PingbackUtils.sendPassportPingback("psprt_timeout", fragment.getRpage());
        fragment.dismissLoading();
        fragment.handler.sendEmptyMessage(2);
        fragment.resetInputs(fragment.getString(R.string.psdk_net_err), true);
    }

    @Override
    public void onFailure(String code, String message) {
        PingbackUtils.sendPsprtPingback(fragment.getRpage(), true, code);
        // The failure pingback is sent before the attach check, so it is reported even after the
        // screen is gone; onFailed2 sends its timeout pingback only while attached.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.handler.sendEmptyMessage(2);
        fragment.resetInputs(message, true);
    }

    @Override
    public void onSuccess() {
        PingbackUtils.sendPingbackUrl("mbasmslgnok");
        IdlLibVerifier.setLastLoginWay("LoginBySMSUI");
        if (!fragment.isAdded()) {
            return;
        }
        AccountViewUtils.hideSoftInputFromActivity(fragment.activity);
        fragment.dismissLoading();
        LanviRioActivity liteActivity = fragment.activity;
        if (isRegister) {
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            // The edit-info guide is chosen only when all three hold: no verifyHelper is set, the
            // guide helper says to show it, and binding is not required. For example, a set
            // verifyHelper alone leads to the success toast and the fingerprint page.
            if (session.verifyHelper == null
                    && LiteSelfInfoShowHelper.InstanceHolder.instance.shouldShowEditInfoGuide()
                    && !session.isBindingRequired) {
                LiteSelfInfoShowHelper.InstanceHolder.instance.routeToEditInfo(liteActivity);
            } else {
                TipHelper.showToast(liteActivity, liteActivity.getString(R.string.psdk_phone_my_account_reg_success));
                FingerHelper.openFingerPage(liteActivity, true);
            }
        } else {
            FingerHelper.openFingerPage(liteActivity, true);
        }
    }
}
