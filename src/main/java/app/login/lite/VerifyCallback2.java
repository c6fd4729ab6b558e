/*
 * Callback for checking an entered SMS code, used by VerifySmsFragment for page actions other than
 * 1, 4, 5, 13, 14 and 141. Failures stop loading, send message 2 to the countdown handler and
 * reset the inputs with a toast. Success also sends message 2, shows a verified toast and hides
 * the keyboard; only page action 9 then starts a further phone verification with the screen's area
 * code and number.
 */
package app.login.lite;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;

import app.auth.TipHelper;
import login.match.AccountViewUtils;
import passport.module.PhoneVerifyCallback;
import app.passport.login.PingbackUtils;
import passport.account2.AuthCallback;
import passport.verify.PhoneVerifyHelper;

public final class VerifyCallback2 implements AuthCallback {
    public final VerifySmsFragment fragment;

    public VerifyCallback2(VerifySmsFragment fragment) {
        this.fragment = fragment;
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
        // The failure pingback is sent even when the fragment is detached; only the UI steps wait
        // for isAdded.
        PingbackUtils.sendPsprtPingback(fragment.getRpage(), true, code);
        if (!fragment.isAdded()) {
            return;
        }
        fragment.dismissLoading();
        fragment.handler.sendEmptyMessage(2);
        fragment.resetInputs(message, true);
    }

    @Override
    public void onSuccess() {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.handler.sendEmptyMessage(2);
        // 提示验证成功
        TipHelper.showToastRes(R.string.psdk_phone_my_account_vcode_success, fragment.activity);
        AccountViewUtils.hideSoftInput(fragment.rootView);
        LanviRioActivity activity = fragment.activity;
        int pageAction = fragment.pageAction;
        String areaCode = fragment.areaCode;
        String phoneNumber = fragment.phoneNumber;
        // For any other page action, nothing follows the toast.
        if (pageAction == 9) {
            PhoneVerifyHelper verifyHelper = new PhoneVerifyHelper();
            verifyHelper.verify(areaCode, phoneNumber,
                    new PhoneVerifyCallback(verifyHelper, activity, areaCode, phoneNumber));
        }
    }
}
