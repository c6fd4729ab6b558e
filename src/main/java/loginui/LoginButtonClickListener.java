/*
 * Handles the SMS login button on PadSmsLoginFragment. A checked protocol box sets the shared
 * isThirdPartyLogin flag, and once the flag is set the code is sent with the areaCodeInput text.
 * Without the flag, a protocol dialog opens instead. Its agree button
 * (QuickLoginAgreeCheckListener) ticks the box and sends the code, and its decline button shows a
 * bubble tip. The button pingback goes out on both paths.
 */
package loginui;

import android.view.View;

import account.dialog.ToastHelper;
import app.login5.PrefetchSession;
import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;
import org.velreren.android.video.ui.account.R;
import psdk.view.PCheckBox;

/**
 * 短信登录按钮点击处理
 */
public final class LoginButtonClickListener implements View.OnClickListener {
    public final PadSmsLoginFragment loginPage;

    public LoginButtonClickListener(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void onClick(View view) {
        // The flag is never cleared here. Once it is true, later clicks send the code even if the
        // box has been unchecked since.
        if (!PrefetchSession.InstanceHolder.instance.isThirdPartyLogin
                && loginPage.getProtocolCheckBox().isChecked()) {
            PrefetchSession.InstanceHolder.instance.isThirdPartyLogin = true;
        }
        if (PrefetchSession.InstanceHolder.instance.isThirdPartyLogin) {
            PadSmsLoginFragment.sendSmsCode(loginPage, String.valueOf(loginPage.areaCodeInput.getText()));
        } else {
            PCheckBox protocolBox = loginPage.getProtocolCheckBox();
            PassportBaseActivity activity = loginPage.activity;
            ToastHelper.showProtocolDialog(
                    activity,
                    activity.getString(R.string.psdk_default_protocol),
                    new QuickLoginDeclineListener(loginPage, protocolBox),
                    new QuickLoginAgreeCheckListener(loginPage, protocolBox),
                    "login_page",
                    R.string.psdk_lite_login_protocol_dialog_agree
            );
        }
        PingbackUtils.sendPassportPingbackWithRseat("message_login_button", "Passport", "login_page");
    }
}
