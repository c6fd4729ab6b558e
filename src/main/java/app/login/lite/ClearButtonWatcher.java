/*
 * Text watcher on the password field. It shows the clear icon only while text is present, and it
 * recomputes whether login is enabled.
 */
package app.login.lite;

import android.text.Editable;
import android.view.View;

import psdk.view.SimpleTextWatcher;

public final class ClearButtonWatcher extends SimpleTextWatcher {
    public final AbsLitePwdLoginUi fragment;

    public ClearButtonWatcher(AbsLitePwdLoginUi fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null) {
            return;
        }

        if (s.length() > 0) {
            fragment.clearPwdIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.clearPwdIcon.setVisibility(View.GONE);
        }
        // canLogin is true for any non-empty password. For example, one typed character makes it
        // true, but the button stays off until isInputValid also returns true.
        fragment.canLogin = (s.toString().length() != 0);
        fragment.setLoginEnabled(fragment.canLogin && fragment.isInputValid());
    }
}
