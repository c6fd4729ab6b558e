/*
 * Text watcher that acts only in onTextChanged. It passes 0 to setVisibility on the search view's
 * field l when the text has any characters, and 8 when it is empty.
 */
package com.google.android.material.search;

import android.text.Editable;
import android.text.TextWatcher;

public final class x_2 implements TextWatcher {
    public final SearchView a;

    public x_2(SearchView searchView) {
        this.a = searchView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.a.l.setVisibility(s.length() > 0 ? 0 : 8);
    }
}
