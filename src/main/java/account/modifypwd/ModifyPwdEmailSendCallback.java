/*
 * Handles the result of the verification mail sent by ModifyPwdEmailSendListener. On success it
 * records the address in AccountManager.sentEmail and opens the mail-sent page. On failure a
 * String message is shown as an error. Any other failure value, null included, counts as a network
 * timeout.
 */
package account.modifypwd;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.passport.login.PingbackUtils;
import device.ResultCallback;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import passport.account2.AccountManager;

public final class ModifyPwdEmailSendCallback implements ResultCallback
{

    public final ModifyPwdEmailUI ui;

    public ModifyPwdEmailSendCallback(ModifyPwdEmailUI ui)
    {
        this.ui = ui;
    }

    @Override
    public void onSuccess(Object result)
    {
        if (!ui.isAdded())
        {
            return;
        }
        ui.activity.dismissLoading();
        // getEmail is read again when the reply arrives, so it reflects the input at that time,
        // falling back to the bound email.
        AccountManager.getInstance().sentEmail = ui.getEmail();
        ui.activity.showPage(UiId.MODIFY_PWD_SENT.ordinal(), null, true);
    }

    @Override
    public void onFailed(Object msg)
    {
        if (!ui.isAdded())
        {
            return;
        }
        ui.activity.dismissLoading();
        // Only a String is shown as the server message; null or any other type is treated as a
        // timeout.
        if (msg != null && msg instanceof String)
        {
            ToastHelper.showErrorMessage(ui.activity, (String) msg, null, "", null);
        }
        else
        {
            PingbackUtils.sendPassportPingback("psprt_timeout", ui.getRpage());
            TipHelper.showToastRes(R.string.psdk_tips_network_fail_and_try, ui.activity);
        }
    }
}
