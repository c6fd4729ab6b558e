/*
 * Validates the typed password when submit is tapped, then either sets it on the account or binds
 * the phone with it. The text is copied into SetPasswordUi.password, and later steps read that
 * field. Empty input shows a dialog, fewer than 8 characters a toast, and a non-null result from
 * validatePassword a dialog. Only a password that passes all three checks reaches a request.
 */
package app.account.bind;

import android.text.TextUtils;
import android.view.View;

import org.velreren.android.video.ui.account.R;

import account.dialog.ToastHelper;
import app.auth.TipHelper;
import app.page.PageActivity;
import app.passport.login.PingbackUtils;
import passport.account2.AccountManager;

public final class SetPasswordSubmitListener implements View.OnClickListener {

    public final SetPasswordUi ui;

    public SetPasswordSubmitListener(SetPasswordUi setPasswordUi) {
        this.ui = setPasswordUi;
    }

    @Override
    public final void onClick(View view) {
        final SetPasswordUi setPasswordUi = this.ui;
        setPasswordUi.password = setPasswordUi.passwordInput.getText().toString();
        if (TextUtils.isEmpty(setPasswordUi.password)) {
            PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", setPasswordUi.getRpage());
            final PageActivity pageActivity = setPasswordUi.activity;
            ToastHelper.showMessageDialog(pageActivity, pageActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "", null);
            return;
        }
        // Because the watcher disables submit above 20 characters, only lengths 8 to 20 reach
        // validatePassword. For example, 7 characters stop here with a toast.
        if (setPasswordUi.password.length() < 8) {
            PingbackUtils.sendPassportPingback("psprt_mimachangduyingweibadaoershigezifu", setPasswordUi.getRpage());
            TipHelper.showToast(setPasswordUi.activity, setPasswordUi.getString(R.string.psdk_modify_pwd_apply_pwd_length));
            return;
        }
        String validatePassword = setPasswordUi.validatePassword(setPasswordUi.password);
        if (validatePassword != null) {
            final PageActivity errorActivity = setPasswordUi.activity;
            ToastHelper.showMessageDialog(errorActivity, validatePassword, null, "", null);
        } else if (setPasswordUi.actionCode == 1) {
            final PageActivity loadingActivity = setPasswordUi.activity;
            loadingActivity.showLoadingMessage(loadingActivity.getString(R.string.psdk_loading_wait), true);
            setPasswordUi.needsBindRetry = false;
            AccountManager.getInstance().setPassword(setPasswordUi.password, new SetPasswordCallback(setPasswordUi), false);
        } else {
            setPasswordUi.submitBindPhone();
        }
    }
}
