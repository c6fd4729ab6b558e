/*
 * Touch listener that, when the search view's b() returns true, clears focus and hides the
 * keyboard. It returns false either way, so the event still reaches other handlers.
 */
package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

public final class w implements View.OnTouchListener {
    public final SearchView a;

    public w(SearchView searchView) {
        this.a = searchView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = SearchView.E;
        SearchView searchView = this.a;
        if (!searchView.b()) {
            return false;
        }
        searchView.clearFocusAndHideKeyboard();
        return false;
    }
}
