package com.iqiyi.videoview.viewcomponent;

import android.view.MotionEvent;

/** Handed the player gestures the page handles itself: down, vertical and horizontal slips. */
public interface ICustomGestureListener {

    void onDown(MotionEvent event);

    void onVerticalSlip(MotionEvent start, MotionEvent current);

    void onHorizontalSlip(MotionEvent start, MotionEvent current);

    void onVeritcalStop();

    void onHorizontalStop();
}
