/*
 * Touch listener that never consumes a touch, leaving every event to the view's own handling.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

    public NoOpTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
