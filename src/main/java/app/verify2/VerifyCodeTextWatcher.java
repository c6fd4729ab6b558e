/*
 * Enables submit only when the code input holds exactly six characters, and shows the clear icon
 * whenever it holds any text. For example, five characters leave submit disabled with clear
 * visible, and an empty input hides clear without removing its space in the layout.
 */
package app.verify2;

import android.text.Editable;
import android.view.View;
import psdk.view.SimpleTextWatcher;

public final class VerifyCodeTextWatcher extends SimpleTextWatcher {
    public final PhoneVerifyCodeFragment fragment;

    public VerifyCodeTextWatcher(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.submitView.setEnabled(fragment.authCodeEdit.getText() != null && fragment.authCodeEdit.getText().length() == 6);
        if (fragment.authCodeEdit.getText() != null && fragment.authCodeEdit.getText().length() > 0) {
            fragment.clearView.setVisibility(View.VISIBLE);
        } else {
            fragment.clearView.setVisibility(View.INVISIBLE);
        }
    }
}
