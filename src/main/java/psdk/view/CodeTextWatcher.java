/*
 * Forwards edits of a PVCE's code field to its listeners. onTextChanged reports a start when the
 * first character is typed or six characters arrive at once, and afterTextChanged passes the whole
 * string on once its length equals codeLength.
 */
package psdk.view;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.Logger2;
import psdk.v.PVCE;
import app.passport.login.PassportUtils;

/**
 * Watches the code input of a PVCE and reports its start and completion.
 */
public final class CodeTextWatcher implements TextWatcher {
    public final PVCE codeEditView;

    public CodeTextWatcher(PVCE editView) {
        codeEditView = editView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // One character inserted at offset 0 reports onStart(false). Six characters inserted at
        // offset 0 report onStart(true), but only when they form a valid string.
        if (start == 0 && count == 1 && codeEditView.startListener != null) {
            codeEditView.startListener.onStart(false);
        } else if (start == 0 && count == 6 && !PassportUtils.isInvalidString(String.valueOf(s)) &&
                codeEditView.startListener != null) {
            codeEditView.startListener.onStart(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This fires on every change that leaves the length at codeLength, so replacing one digit
        // of a full code reports the code again.
        if (s.length() == codeEditView.codeLength) {
            Logger2.log("PVCE: ", "code fill all");
            if (codeEditView.inputFinishListener != null) {
                codeEditView.inputFinishListener.onInputFinished(s.toString());
            }
        }
    }
}
