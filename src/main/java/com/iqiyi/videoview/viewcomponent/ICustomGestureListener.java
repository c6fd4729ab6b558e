package com.iqiyi.videoview.viewcomponent;

import android.view.MotionEvent;

/**
 * Handed the player gestures the page handles itself: down, vertical and horizontal slips. The
 * policy T (a CustomGesturePolicy) says which slip directions the player keeps.
 */
public interface ICustomGestureListener<T> {

    T customPolicy();

    void onDown(MotionEvent event);

    void onVerticalSlip(MotionEvent start, MotionEvent current);

    void onHorizontalSlip(MotionEvent start, MotionEvent current);

    void onVeritcalStop();

    void onHorizontalStop();
}
