/*
 * Handles keyboard actions on the SMS login fragment. Only action 6 is acted on. It checks the
 * phone and then the area code input, and the first failure shows a toast and consumes the event.
 * When all checks pass, it clicks the SMS login button or, failing that, the quick login button. A
 * button is clicked only if it exists, is visible and is enabled.
 */
package app.login.lite;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

import app.auth.TipHelper;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final SmsLoginFragment2 host;

    public EditorActionListener(SmsLoginFragment2 host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SmsLoginFragment2 liteOverseaPhoneLoginFragment = this.host;
        // 6 is EditorInfo.IME_ACTION_DONE. Returning false for any other action leaves the event
        // to the system.
        if (i != 6) {
            liteOverseaPhoneLoginFragment.getClass();
            return false;
        } else if (liteOverseaPhoneLoginFragment.phoneEdit != null && !liteOverseaPhoneLoginFragment.isPhoneValid()) {
            TipHelper.showToastRes(R.string.psdk_lite_input_phone, liteOverseaPhoneLoginFragment.activity);
            return true;
        } else if (liteOverseaPhoneLoginFragment.areaCodeInput != null && liteOverseaPhoneLoginFragment.areaCodeInput.length() == 0) {
            TipHelper.showToastRes(R.string.psdk_enter_areacode, liteOverseaPhoneLoginFragment.activity);
            return true;
        } else if (liteOverseaPhoneLoginFragment.areaCodeInput != null && liteOverseaPhoneLoginFragment.areaCodeInput.length() != 6) {
            TipHelper.showToastRes(R.string.psdk_areacode_wrong, liteOverseaPhoneLoginFragment.activity);
            return true;
        } else {
            View e = liteOverseaPhoneLoginFragment.smsLoginButton;
            // 0 is View.VISIBLE. When both buttons qualify, the SMS button is the one clicked.
            if (e != null && liteOverseaPhoneLoginFragment.smsLoginButton.getVisibility() == 0 && liteOverseaPhoneLoginFragment.smsLoginButton.isEnabled()) {
                liteOverseaPhoneLoginFragment.smsLoginButton.callOnClick();
                return true;
            } else if (liteOverseaPhoneLoginFragment.ugQuickLoginButton != null && liteOverseaPhoneLoginFragment.ugQuickLoginButton.getVisibility() == 0 && liteOverseaPhoneLoginFragment.ugQuickLoginButton.isEnabled()) {
                liteOverseaPhoneLoginFragment.ugQuickLoginButton.callOnClick();
                return true;
            } else {
                return false;
            }
        }
    }
}
