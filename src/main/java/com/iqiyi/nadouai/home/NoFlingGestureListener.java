/*
 * Reports every fling as not handled by returning false; all other gesture callbacks keep the
 * SimpleOnGestureListener defaults.
 */
package com.iqiyi.nadouai.home;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class NoFlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
