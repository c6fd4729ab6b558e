/*
 * Text watcher that reports every change to onPhoneNumberChanged. It also copies the text into the
 * shared PrefetchSession pTokenHolder and clears needsRefresh, except when the text contains an
 * asterisk.
 */
package loginui;

import android.text.Editable;

import app.login5.PrefetchSession;
import psdk.view.SimpleTextWatcher;

public final class PhoneInputWatcher extends SimpleTextWatcher {
    public final PadSmsLoginFragment loginPage;

    public PhoneInputWatcher(PadSmsLoginFragment loginPage) {
        this.loginPage = loginPage;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        loginPage.onPhoneNumberChanged(String.valueOf(s));
        if (!String.valueOf(s).contains("*")) {
            PrefetchSession.InstanceHolder.instance.pTokenHolder = String.valueOf(s);
            PrefetchSession.InstanceHolder.instance.needsRefresh = false;
        }
    }
}
