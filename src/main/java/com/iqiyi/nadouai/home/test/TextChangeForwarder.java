/*
 * TextWatcher that forwards the whole text to a StateSetter after every edit; the other two
 * callbacks do nothing.
 */
package com.iqiyi.nadouai.home.test;

import android.text.Editable;
import android.text.TextWatcher;

import com.iqiyi.nadouai.home.card.StateSetter;

public final class TextChangeForwarder implements TextWatcher {

    private final StateSetter target;

    public TextChangeForwarder(StateSetter stateSetter) {
        this.target = stateSetter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // A null Editable becomes an empty string, so the setter never receives null.
        String obj = editable != null ? editable.toString() : null;
        if (obj == null) {
            obj = "";
        }
        target.invoke(obj);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
