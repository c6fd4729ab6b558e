/*
 * Relays edits of the phone field to BasePhoneLoginUI; only afterTextChanged does any work.
 */
package app.account.bind;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {
    public final BasePhoneLoginUI host;

    public InputTextWatcher(BasePhoneLoginUI basePhoneLoginUI) {
        this.host = basePhoneLoginUI;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        BasePhoneLoginUI basePhoneLoginUI = this.host;
        // onPrepareView runs first, so in AbsVerifyCodeFragment a changed valid number clears the
        // verify token before the button states are refreshed.
        basePhoneLoginUI.onPrepareView();
        basePhoneLoginUI.onPhoneTextChanged(editable);
    }
}
