/*
 * Checks the typed password on submit. When the password passes, it shows a loading message and
 * asks AccountManager to set it, and SetPwdCallback handles the reply.
 */
package passport.verify;

import android.text.TextUtils;
import android.view.View;

import app.auth.TipHelper;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import passport.account2.AccountManager;
import account.dialog.ToastHelper;

import org.velreren.android.video.ui.account.R;

 public final class SubmitClickListener implements View.OnClickListener{
     public final SetPwdFragment page;

    public SubmitClickListener(SetPwdFragment set) {
        page = set;
     }

     @Override
     public void onClick(View v) {
         page.password = page.passwordInput.getText().toString();
         // The checks run in order and each one stops at its first failure: an empty password
         // shows a dialog, fewer than 8 characters shows a toast, and validatePassword's message
         // is shown if it returns one. For example, "abc" fails the length check and never reaches
         // validatePassword.
         if (TextUtils.isEmpty(page.password)) {
             PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", page.getRpage());
             PageActivity pg = page.activity;
             ToastHelper.showDialog(pg, pg.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "", null);
             return;
         }
         if (page.password.length() < 8) {
             PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", page.getRpage());
             TipHelper.showToast(page.activity, page.getString(R.string.psdk_modify_pwd_apply_pwd_length));
             return;
         }
         String error = page.validatePassword(page.password);
         if (error != null) {
             ToastHelper.showDialog(page.activity, error, null, "", null);
             return;
         }
         page.activity.showLoadingMessage(page.activity.getString(R.string.psdk_loading_wait), true);
         AccountManager.setPassword(page.password, new SetPwdCallback(page), true);
    }
}
