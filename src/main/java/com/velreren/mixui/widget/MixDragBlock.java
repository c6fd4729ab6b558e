/*
 * A small view the user drags sideways. Touching it gives a short vibration, moving shifts it
 * horizontally with the finger and reports each new translation, and lifting reports the end of
 * the drag to the listener.
 */
package com.velreren.mixui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

@SuppressLint("ClickableViewAccessibility")
public class MixDragBlock extends View {

    public float dragOffsetX;

    public DragListener dragListener;

    /**
     * Fetched from the system service on the first touch and kept. Any exception while getting it
     * or vibrating is swallowed.
     */
    public Vibrator vibrator;

    public MixDragBlock(Context context) {
        super(context);
    }

    public MixDragBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MixDragBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MixDragBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try{
                if (vibrator == null) {
                    vibrator = (Vibrator)getContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (vibrator != null) {
                    vibrator.vibrate(70);
                }
            } catch (Exception e) {
                // ignore
            }
            // Stores the view's on-screen X minus the finger's raw X, so later moves keep the same
            // grab point.
            dragOffsetX = getX() - event.getRawX();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: left 100, no translation, touch at raw 130 gives offset -30; moving to raw
            // 180 gives nextX = -30 + 180 - 100 = 50, so the view shifts 50 px as the finger moved
            // 50 px.
            float nextX =  dragOffsetX + event.getRawX() - getLeft();
            setTranslationX(nextX);
            if (dragListener != null) {
                dragListener.onXChanged(nextX);
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (dragListener != null) {
                dragListener.onDragEnd();
            }
        }

        return true;
    }

    public void setOnXChanged(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface DragListener{
        void onXChanged(float curX);
        void onDragEnd();
    }
}
