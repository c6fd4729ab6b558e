/*
 * After every text change, enables the submit view and its layout together only while the
 * controller's page reports a valid phone number, and disables both otherwise.
 */
package app.verify2;

import android.text.Editable;

import app.login.lite.VerifyPhoneFragment;
import psdk.view.SimpleTextWatcher;

public final class ButtonEnableWatcher extends SimpleTextWatcher {
    public final LiteVerifyController owner;

    public ButtonEnableWatcher(LiteVerifyController liteVerifyController) {
        this.owner = liteVerifyController;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        VerifyPhoneFragment verifyPhoneFragment = this.owner.page;
        verifyPhoneFragment.submitView.setEnabled(verifyPhoneFragment.isPhoneValid());
        verifyPhoneFragment.submitLayout.setEnabled(verifyPhoneFragment.isPhoneValid());
    }
}
