/*
 * Click handler that starts one of two logins, chosen by type. Type 0 begins one-key mobile login
 * from a OneKeyLoginDialog: it locks the button, shows loading, records the start and requests an
 * access code whose result goes to MobileLoginCallback. Any other type begins Wx authorization
 * from a SecondVerifyPage when the required app package is installed, and shows a toast otherwise.
 */
package app.dialog;

import android.view.View;

import app.auth.AccountUtils;
import app.auth.TipHelper;
import app.common.Logger2;
import app.galvavan.MobileLoginHelper;
import app.passport.login.PackageUtils;
import app.passport.trace.LoginStatistics;
import com.velreren.share.helper.IdlLibVerifier;
import login.SecondVerifyPage;
import login.WxCodeCallback;

import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.v2.ModuleManager;

public final class LoginOptionClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public LoginOptionClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                OneKeyLoginDialog dialog = (OneKeyLoginDialog) this.target;
                // The button stays unclickable until showOneKeyLogin or showOtherLogin makes it
                // clickable again, which blocks repeated taps while the request runs.
                dialog.oneKeyButton.setClickable(false);
                dialog.loadingLayout.setVisibility(0);
                // This click time is passed through MobileLoginCallback into silentLogin.
                long jCurrentTimeMillis = System.currentTimeMillis();
                LoginStatistics.sendLoginBegin("MobileLogin", AccountUtils.getCarrierPrefix());
                IdlLibVerifier.setPendingLoginIntent("login_last_by_mobile");
                Logger2.log("IncentiveLogoutDialog", "click mobile login");
                MobileLoginHelper.fetchAccessCode(dialog.activity, new MobileLoginCallback(dialog, jCurrentTimeMillis));
                return;
            }
            default: {
                SecondVerifyPage page = (SecondVerifyPage) this.target;
                page.sendPingback("20", "start_reviewLogin", "wx_reviewLogin", "wx_empower");
                if (PackageUtils.isPackageInstalled(page.activity, "com.tencent.mm")) {
                    page.showLoadingDialog();
                    WxCodeCallback wxCodeCallback = new WxCodeCallback(page);
                    // The loading dialog is shown before the request starts; WxCodeCallback
                    // receives the auth result for this page.
                    ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).obtainWxAuthInfo(wxCodeCallback);
                } else {
                    TipHelper.showToast(page.activity, "\u624b\u673a\u5185\u672a\u5b89\u88c5\u5fae\u4fe1");
                }
                return;
            }
        }
    }
}
