/*
 * Shows the phone clear icon exactly while the field has text, and asks the page to recheck its
 * submit button after every edit that leaves text behind.
 */
package app.youth.identity;

import android.text.Editable;
import android.view.View;

import psdk.view.SimpleTextWatcher;

public final class PhoneTextWatcher extends SimpleTextWatcher {
    public final YouthAppealFragment page;

    public PhoneTextWatcher(YouthAppealFragment page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            this.page.updateSubmitState();
        }
        this.page.phoneClearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
