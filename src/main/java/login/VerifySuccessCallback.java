/*
 * Finishes the user refresh after second verification for SecondVerifyPage. Failures show a
 * verification error or a network toast. Success shows a toast and sends pingbacks chosen by
 * fromLogin, loginType and the shared login source, may rewrite the prefetch session's source
 * fields, and closes the activity's loading state. Each of the three callbacks returns early when
 * the page is no longer added.
 */
package login;

import com.velreren.share.helper.IdlLibVerifier;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ToastUtils;

import passport.account2.AuthCallback;
import app.common.Logger2;
import app.login5.PrefetchSession;
import app.login4.LoginState;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.auth.TipHelper;

/**
 * VerifySuccessCallback holds the auth callback.
 * <p>
 * <p>
 * Purpose: Instance of the callback to get user info.
 */
public final class VerifySuccessCallback implements AuthCallback {

    /**
     * Page obj of this callback.
     */
    public final SecondVerifyPage page;

    /**
     * Whether the verification was done to log in.
     */
    public final boolean fromLogin;

    /**
     * The login type
     */
    public final int loginType;

    /**
     * loginType is also passed to showVerifyFail and used to pick the success pingbacks.
     */
    public VerifySuccessCallback(int loginType, SecondVerifyPage page, boolean fromLogin) {
        this.page = page;
        this.fromLogin = fromLogin;
        this.loginType = loginType;
    }

    @Override
    public final void onFailure(String failureCode, String failureText) {
        SecondVerifyPage page = this.page;

        // Here the loading dialog is dismissed before the added check, whereas onFailed2 dismisses
        // it only after that check.
        page.dismissLoadingDialog();
        if (!page.isAdded()) {
            return;
        }

        page.showVerifyFail(this.loginType, failureText, true);
        // Failure statistics are recorded only outside second-verify mode.
        if (!page.isSecondVerifyMode()) {
            LoginStatState.INSTANCE.recordResult(failureCode, failureText, "loginByAuthReal_qr");
            LoginStatistics.sendLoginFailed("start_reviewLogin");
        }
    }

    @Override
    public final void onFailed2() {
        SecondVerifyPage page = this.page;

        if (!page.isAdded()) {
            return;
        }

        page.dismissLoadingDialog();
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, page.activity);
    }

    @Override
    public final void onSuccess() {
        SecondVerifyPage p = this.page;
        p.dismissLoadingDialog();
        // The last login way is recorded even when the page is no longer added.
        IdlLibVerifier.setLastLoginWay("UniversalSecondVerifyPage");

        if (!p.isAdded()) {
            return;
        }

        boolean isfromLogin = this.fromLogin;
        int lt = this.loginType;
        // A login success sends an extra pingback only for login types 6 and 7. Any other type
        // sends none.
        if (isfromLogin) {
            ToastUtils.postToast(p.activity, org.velreren.widget.toast.R.layout.phone_custom_view_toast_template_img, R.drawable.psdk_scan_success_image, org.velreren.widget.toast.R.id.phone_custom_toast_img, "登录成功", org.velreren.widget.toast.R.id.phone_custom_toast_text, 0, 17, 0, 0);
            if (lt == 6) {
                p.sendPingback("22", "pssdkhf-tp3-wxscs", "", "");
            } else if (lt == 7) {
                p.sendPingback("22", "pssdkhf-tp1-qqscs", "", "");
            }
        } else {
            ToastUtils.postToast(p.activity, org.velreren.widget.toast.R.layout.phone_custom_view_toast_template_img, R.drawable.psdk_scan_success_image, org.velreren.widget.toast.R.id.phone_custom_toast_img, "验证成功", org.velreren.widget.toast.R.id.phone_custom_toast_text, 0, 17, 0, 0);
            // The verification branch sends the success block for the login type, then one more
            // pingback chosen by the shared loginSource: ppwd, psms or pnoverify. Other sources
            // add nothing.
            p.sendPingback("22", SecondVerifyPage.getSuccessBlock(p, lt), "", "");
            String s = LoginState.SingletonHolder.INSTANCE.loginSource;
            if ("ppwd".equals(s)) {
                p.sendPingback("22", "pssdkhf-psphscs", "", "");
            } else if ("psms".equals(s)) {
                p.sendPingback("22", "pssdkhf-phscs", "", "");
            } else if ("pnoverify".equals(s)) {
                p.sendPingback("22", "quick_login_suc", "", "");
            }
        }

        Logger2.log("UniversalSecondVerifyPage", "resetSourceParams before");
        // The prefetch session's srcRpage and sessionKey are overwritten only when both reasonType
        // and sourceType are 1.
        if (p.reasonType == 1 && p.sourceType == 1) {
            Logger2.log("UniversalSecondVerifyPage", "resetSourceParams start");
            PrefetchSession oneKeyInfo = PrefetchSession.InstanceHolder.instance;
            oneKeyInfo.srcRpage = "start_reviewLogin";
            oneKeyInfo.sessionKey = "scan_reviewLogin";
        }
        // Runs last, after the toasts and pingbacks, on every success that gets past the added
        // check.
        p.activity.dismissLoading2(false);
    }
}
