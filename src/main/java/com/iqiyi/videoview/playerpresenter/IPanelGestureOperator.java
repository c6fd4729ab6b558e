/*
 * Receives gesture events from the player panel: volume, brightness and seek scrolls and their
 * stops, taps, long presses, pinches, VR drags and portrait sliding. It also reports whether the
 * volume and brightness views are showing. Scroll callbacks come in pairs, a running update and a
 * stop, with direction passed through to both. Integer codes below name each kind of operation.
 */
package com.iqiyi.videoview.playerpresenter;

import android.view.MotionEvent;

public interface IPanelGestureOperator {

    void hideBrightnessControlView();

    boolean showingBrightnessControlView();

    void hidePlayerVolumeView();

    boolean showingPlayerVolumeView();

    void onGestureVolumeScroll(final int direction, final float deltaY);
    void onStopVolumeScroll(int direction, float distance);

    void onGestureBrightnessScroll(final int direction, final float deltaY);
    void onStopBrightnessScroll(int direction, float distance);

    void onGestureSeekScroll(int direction, int time, float distanceX, int lastTime);
    void onStopSeekScroll(int curTime, int direction);
    void onAIFastForward(int playSpeed,int state);
    void onGestureSingleTap(MotionEvent e);
    void onGestureSingleTapUp(MotionEvent e);
    void onGestureDoubleTap(MotionEvent e);
    void onLongPress(MotionEvent e);
    void onDoubleFinger(double distance);
    void onVRGestureXY(int distanceX, int distanceY);

    void onVRGestureFov(int distanceY);
    void onLongPressMove(float lastX, float lastY, MotionEvent event);
    void onLongRressCancel(MotionEvent event);

    // 双击
    void onDoubleFingerDoubleTap();

    void onDoubleSlidUp();

    // 竖屏用户滑动
    void onGestureVerticalCustomVideoScroll(float distanceY, boolean isColseComment);

    /**
     * Returns a decision, unlike the other callbacks, and gets both the start and current
     * MotionEvent of the gesture.
     */
    boolean isPortraitSliding(int direction, MotionEvent event, MotionEvent event2);

    // 操作类型
    int OPERATOR_VOLUME_UP = 1;
    int OPERATOR_VOLUME_DOWN = 2;
    int OPERATOR_BRIGHTNESS_UP = 11;
    int OPERATOR_BRIGHTNESS_DOWN = 12;
    int OPERATOR_FAST_FORWARD = 21;
    int OPERATOR_FAST_BACKFORWARD = 22;
    int OPERATOR_SINGLE_TAP = 31;//单击
    int OPERATOR_DOUBLE_TAP = 32;//双击
    int OPERATOR_LONG_PRESS = 35; //长按
    int OPERATOR_DOUBLE_FINGER = 36;//捏合
    int OPERATOR_DOUBLE_SLIP = 37;
    int OPERATOR_PORTRAIT_SLIDING = 38;
    int CUSTOM_GESTURE_HORIZONTAL = 33;//横向手势
    int CUSTOM_GESTURE_VERTICAL = 34;//纵向手势
}
