/*
 * Touch listener that returns true for every event, marking each as handled; the SearchView.E read
 * changes nothing.
 */
package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;

public final class v_2 implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int i = SearchView.E;
        return true;
    }
}
