/*
 * Handles the result of the captcha-backed password change that ModifyPwdApplyUI.onActivityResult
 * sends through an AuthCookieCallback. Each outcome does nothing once the page is no longer added.
 * Otherwise it dismisses the loading and returns to the UNDERLOGIN page. The outcomes differ only
 * in the toast and the pingback.
 */
package account.modifypwd;

import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.account2.AuthCallback;

public final class ModifyPwdApplyCallback implements AuthCallback
{
    public final ModifyPwdApplyUI ui;

    public ModifyPwdApplyCallback(ModifyPwdApplyUI ui)
    {
        this.ui = ui;
    }

    @Override
    public void onSuccess()
    {
        // The reply can arrive after the page was removed, and then activity must not be touched.
        if (!ui.isAdded())
        {
            return;
        }
        ui.activity.dismissLoading();
        ui.activity.switchPage(UiId.UNDERLOGIN.ordinal());
        TipHelper.showToastRes(R.string.psdk_modify_pwd_apply_success,ui.activity);
    }

    @Override
    public void onFailure(String code, String msg)
    {
        if (!ui.isAdded())
        {
            return;
        }
        ui.activity.dismissLoading();
        // The server code is sent with the page name so the failure can be traced.
        PingbackUtils.sendPsprtPingback("al_findpwd_phoneok", false, code);
        ui.activity.switchPage(UiId.UNDERLOGIN.ordinal());
        TipHelper.showToast(ui.activity, msg);
    }

    @Override
    public void onFailed2()
    {
        if (!ui.isAdded())
        {
            return;
        }
        ui.activity.dismissLoading();
        // Reported as a timeout, with the generic network-failure toast.
        PingbackUtils.sendPassportPingback("psprt_timeout", "al_findpwd_phoneok");
        ui.activity.switchPage(UiId.UNDERLOGIN.ordinal());
        TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try,ui.activity);
    }
}
