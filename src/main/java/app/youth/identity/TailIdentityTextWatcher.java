/*
 * Enables tail submit only when the length equals tailDigits, so with 6 the sixth character
 * enables it and a seventh disables it; the clear icon shows while text exists.
 */
package app.youth.identity;

import android.text.Editable;
import android.view.View;

import psdk.view.SimpleTextWatcher;

public final class TailIdentityTextWatcher extends SimpleTextWatcher {
    public final YouthAppealFragment page;

    public TailIdentityTextWatcher(YouthAppealFragment page) {
        this.page = page;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.page.tailSubmitButton.setEnabled(editable.length() == this.page.tailDigits);
        this.page.tailClearIcon.setVisibility(editable.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
