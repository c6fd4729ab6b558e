/*
 * Watches the code input of AbsVerifyCodeFragment, which attaches it only in single-page mode, and
 * after each edit updates the delete icon and the submit button.
 */
package app.account.bind;

import android.text.Editable;

import psdk.view.SimpleTextWatcher;

public final class AuthCodeTextWatcher extends SimpleTextWatcher {
    public final AbsVerifyCodeFragment host;

    public AuthCodeTextWatcher(AbsVerifyCodeFragment absVerifyCodeFragment) {
        this.host = absVerifyCodeFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AbsVerifyCodeFragment absVerifyCodeFragment = this.host;
        // Null or empty text hides the delete icon (8 is GONE); any text shows it (0 is VISIBLE).
        if (editable == null || editable.length() <= 0) {
            absVerifyCodeFragment.deleteImageView.setVisibility(8);
        } else {
            absVerifyCodeFragment.deleteImageView.setVisibility(0);
        }
        boolean z = false;
        // Submit needs a valid number and, through isAgreementChecked, a 6-character code; 5
        // characters keep it disabled.
        if (absVerifyCodeFragment.isPhoneNumberValid() && absVerifyCodeFragment.isAgreementChecked()) {
            z = true;
        }
        absVerifyCodeFragment.submitButton.setEnabled(z);
    }
}
