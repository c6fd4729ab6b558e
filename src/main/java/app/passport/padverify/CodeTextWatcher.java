/*
 * Reacts to edits in the presenter's code field. It toggles the clear button, refreshes the send
 * status once the last send is old enough, enables submit when the phone field holds six
 * characters, and copies text without asterisks into the shared PrefetchSession.
 */
package app.passport.padverify;

import android.text.Editable;
import android.view.View;

import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import psdk.view.SimpleTextWatcher;

public final class CodeTextWatcher extends SimpleTextWatcher {
    public final PhoneVerifyPresenter host;

    public CodeTextWatcher(PhoneVerifyPresenter presenter) {
        host = presenter;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        final boolean shouldHide = PassportUtils.isInvalidString(String.valueOf(s));
        final PhoneVerifyPresenter p = host;
        p.clearCodeButton.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        // Example: a send 75 seconds ago gives 75 > 60, so the status is recomputed; at exactly 60
        // seconds it is not.
        if (Math.abs(System.currentTimeMillis() - PhoneVerifyPresenter.lastSendTime) / 1000 > 60) {
            // 距上次发送超过60秒时更新发送状态
            if (p.isInputValid()) {
                p.setStatus(2);
            } else {
                p.setStatus(1);
            }
        }
        if (p.phoneInput != null && p.phoneInput.getText() != null && p.phoneInput.getText().length() == 6) {
            p.submitButton.setEnabled(p.isInputValid());
        }
        // Text containing an asterisk leaves the session untouched; other text is stored with the
        // encrypted flag cleared.
        if (!String.valueOf(s).contains("*")) {
            PrefetchSession instance = PrefetchSession.InstanceHolder.instance;
            instance.pTokenHolder = String.valueOf(s);
            instance.phoneEncrypted = false;
        }
    }
}
