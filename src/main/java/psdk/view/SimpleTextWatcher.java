package psdk.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher base for the passport inputs: a subclass overrides only the callbacks it reacts to
 * (most of them just afterTextChanged).
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Not watched unless a subclass overrides it.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Not watched unless a subclass overrides it.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Not watched unless a subclass overrides it.
    }
}
