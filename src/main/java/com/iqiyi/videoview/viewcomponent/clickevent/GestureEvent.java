/*
 * Carries one player gesture: a type code from the constants below plus whatever values that type
 * uses, such as a volume or seek increment, a target position, touch coordinates, a two-finger
 * distance or a double-tap-to-pause flag. Fields not supplied stay zero or false, and the pause
 * flag can be set only through its constructor.
 */
package com.iqiyi.videoview.viewcomponent.clickevent;

public class GestureEvent {
    private int mGestureType;
    private int mGestureIncrement;

    /**
     * Codes are grouped by tens: volume 1–2, brightness 11–12, seek 21–22 and touch gestures
     * 31–38, with up or forward as the lower code of each pair.
     */
    public static final int GESTURE_VOLUME_UP = 1;  // 向上音量
    public static final int GESTURE_VOLUME_DOWN = 2;  // 向下音量
    public static final int GESTURE_BRIGHTNESS_UP = 11;  // 向上亮度
    public static final int GESTURE_BRIGHTNESS_DOWN = 12;  // 向下亮度
    public static final int GESTURE_SEEK_FAST_FORWARD = 21;  // 快进
    public static final int GESTURE_SEEK_FAST_BACKFORWARD = 22;  // 快退
    public static final int GESTURE_SINGLE_TAP = 31;  // 界面点击
    public static final int GESTURE_DOUBLE_TAP = 32;  // 双击
    public static final int GESTURE_LONG_PRESS = 35;  // 长按
    public static final int GESTURE_DOUBLE_FINGER = 36;  // 双指
    public static final int GESTURE_PORTRAIT_SLIDING = 38;// 竖屏划动

    public int getGestureType() {
        return mGestureType;
    }

    public int getGestureIncrement() {
        return mGestureIncrement;
    }

    private float x;
    private float y;

    private double mDoubleFingerDiff;

    public double getDoubleFingerDiff() {
        return mDoubleFingerDiff;
    }

    public void setDoubleFingerDiff(double mDoubleFingerDiff) {
        this.mDoubleFingerDiff = mDoubleFingerDiff;
    }

    private int mTargetPostion;

    public int getTargetPostion() {
        return mTargetPostion;
    }

    public void setTargetPostion(int targetPostion) {
        this.mTargetPostion = targetPostion;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setGestureIncrement(int mGestureIncrement) {
        this.mGestureIncrement = mGestureIncrement;
    }

    private boolean mIsDoubleTapToPause;

    /**
     * Chains to (type, 0) and then to (type, 0, 0), leaving increment and target at zero.
     */
    public GestureEvent(int type) {
        this(type, 0);
    }

    public GestureEvent(int type, int value) {
        this(type, value, 0);
    }

    /**
     * Sets only the type and the pause flag; increment and target stay zero.
     */
    public GestureEvent(int type, boolean isDoubleTapToPause) {
        this.mGestureType = type;
        this.mIsDoubleTapToPause = isDoubleTapToPause;
    }

    public GestureEvent(int type, int value, int targetPosition) {
        this.mGestureType = type;
        this.mGestureIncrement = value;
        this.mTargetPostion = targetPosition;
    }

    public boolean isDoubleTapToPause() {
        return this.mIsDoubleTapToPause;
    }
}
