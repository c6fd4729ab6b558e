/*
 * Handles the send button on the email page. In the security-center flow it passes the email to
 * the security page with action 8 and sends nothing. Otherwise it sends a pingback, shows loading
 * and requests the verification mail. ModifyPwdEmailSendCallback dismisses that loading.
 */
package account.modifypwd;

import android.os.Bundle;
import android.view.View;

import app.passport.login.PingbackUtils;
import login.match.AccountViewUtils;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.module.PassportRequests;

public final class ModifyPwdEmailSendListener implements View.OnClickListener
{
    public final ModifyPwdEmailUI ui;

    public ModifyPwdEmailSendListener(final ModifyPwdEmailUI ui2)
    {
        this.ui = ui2;
    }

    @Override
    public void onClick(View v) {
        if (ui.inspectFlag) { // 安全中心入口
            // The keyboard is hidden on both paths before the page changes.
            AccountViewUtils.hideSoftInputFromActivity(ui.activity);
            Bundle bundle = new Bundle();
            bundle.putString("email", ui.getEmail());
            bundle.putInt("page_action_vcode", 8);
            ui.activity.switchPageWithData(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
        }else{
            PingbackUtils.sendPassportPingback("get_mil","al_findpwd_mil");
            AccountViewUtils.hideSoftInputFromActivity(ui.activity);
            ui.activity.showLoadingMessage(ui.activity.getString(R.string.psdk_loading_wait), true);
            PassportRequests.sendVerifyEmail2(ui.getEmail(),new ModifyPwdEmailSendCallback(ui));
        }
    }
}
