/*
 * Handles the Done key (action 6) on the password login UI. It checks the account input and then
 * the password, and the first failure shows a toast and consumes the event. If both pass, it
 * clicks the login button when that button exists and is enabled.
 */
package app.login.lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.auth.TipHelper;
import org.velreren.android.video.ui.account.R;

public final class HostEditorActionListener implements TextView.OnEditorActionListener {
    public final AbsLitePwdLoginUi host;

    public HostEditorActionListener(AbsLitePwdLoginUi host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            AbsLitePwdLoginUi liteQuickLoginWithValidatePresenter = this.host;
            // The account check runs only when the phone field exists; a null field skips straight
            // to the password check.
            if (liteQuickLoginWithValidatePresenter.phoneEdit != null && !liteQuickLoginWithValidatePresenter.isInputValid()) {
                TipHelper.showToastRes(R.string.psdk_lite_enter_phone_or_email_new, this.host.activity);
                return true;
            } else if (this.host.pwdEdit != null && this.host.pwdEdit.length() == 0) {
                TipHelper.showToastRes(R.string.psdk_lite_enter_pwd_new, this.host.activity);
                return true;
            } else {
                View lanviRioBasicUI = this.host.loginButton;
                if (lanviRioBasicUI != null && lanviRioBasicUI.isEnabled()) {
                    this.host.loginButton.callOnClick();
                    return true;
                }
            }
        }
        // Reached for any other action, or when the login button is absent or disabled, so the
        // system handles the event.
        return false;
    }
}
