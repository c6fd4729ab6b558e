/*
 * Funnels touches onto one centred child. The child tagged "TAG_CENTER_CONTENT" gets events inside
 * its horizontal span unchanged, and events elsewhere are re-sent with x moved to its centre, so
 * touching the side margins acts on the centre content. The child is looked up on the first touch
 * and cached, as is the centre x.
 */
package com.velreren.mixui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import debug.DebugLog;

public class MixCenterRelativeLayout  extends RelativeLayout {
    public View centerContent;
    public float downX, downY;
    public boolean isMoving;
    public int centerX;

    public MixCenterRelativeLayout(Context context) {
        super(context);
        // Clickable, so the layout itself consumes touches its children leave unhandled and keeps
        // receiving the rest of the gesture.
        setClickable(true);
    }

    public MixCenterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public MixCenterRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClickable(true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MixCenterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DebugLog.debugFormat("MixCenterRelativeLayout", ev);
        if (centerContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if ("TAG_CENTER_CONTENT".equals(child.getTag())){
                    centerContent = child;
                    break;
                }
            }
        }
        // Until the centre child is found and laid out with a width, events pass through
        // untouched.
        if (centerContent != null && centerContent.getWidth() > 0) {
            if (ev.getX() >= centerContent.getLeft() && ev.getX() <= centerContent.getRight()) {
                return super.dispatchTouchEvent(ev);
            }
            // An up event outside the centre is consumed without being dispatched, unless the
            // previous event was a move and the finger travelled at least 50 px on either axis
            // from the down point.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (isMoving && (Math.abs(ev.getX() - downX) >= 50 || Math.abs(ev.getY() - downY) >= 50)) {
                } else {
                    return true;
                }
            }
            if (centerX <= 0){
                centerX = (centerContent.getLeft() + centerContent.getRight()) / 2;
            }
            // Holds whether the latest event was a move, which the next up event reads.
            isMoving = ev.getAction() == MotionEvent.ACTION_MOVE;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
            try {
                // Example: a centre child from 200 to 800 gives centerX 500, so a touch at (50,
                // 300) is dispatched at (500, 300); this overload builds a single-pointer event.
                MotionEvent newEve = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(),
                        ev.getAction(), centerX, ev.getY(),
                        ev.getPressure(), ev.getSize(), ev.getMetaState(),
                        ev.getXPrecision(), ev.getYPrecision(),
                        ev.getDeviceId(), ev.getEdgeFlags());
                return super.dispatchTouchEvent(newEve);
            } catch (Exception e) {
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
