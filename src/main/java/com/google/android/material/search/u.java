/*
 * Insets listener that passes each WindowInsetsCompat, together with its search view, to the
 * static SearchView.a, then returns the insets unchanged so they are not consumed.
 */
package com.google.android.material.search;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class u implements OnApplyWindowInsetsListener {
    public final SearchView a;

    public u(SearchView searchView) {
        this.a = searchView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        SearchView.a(this.a, windowInsets);
        return windowInsets;
    }
}
