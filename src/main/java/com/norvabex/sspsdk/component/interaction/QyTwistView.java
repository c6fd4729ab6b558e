/*
 * ConstraintLayout for a twist gesture. A gyroscope listener integrates angular speed over time
 * into accumulated angles, which are divided by a sensitivity of 40 degrees. Visibility comes from
 * a ViewVisibilityTracker started on attach or when focus is regained. Becoming visible while
 * active and not stopped resets the listener's angles and timestamp. Hiding, detach and lost focus
 * call notifyStop. axis is fixed at 1, so only Z-axis rotation is accumulated.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.util.ViewVisibilityTracker;

import com.norvabex.sspsdk.R;

/**
 * 扭动广告按钮
 */

public class QyTwistView extends ConstraintLayout {
    /**
     * Fixed at 1 by the constructor. Any other value would also integrate the Y axis.
     */
    private final int axis; //扭动方向
    /**
     * Degrees of twist that map to a ratio of 1. For example, a rotationX of 20 gives ax 0.5.
     */
    private final int sensitivity; //滑动角度
    private ViewVisibilityTracker monitor;
    final TwistSensorListener sensorListener = new TwistSensorListener(); //扭动传感器
    boolean active = false;//还原动画
    boolean stopped = false;//禁用按钮

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.axis = 1;
        this.sensitivity = 40;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.qy_twist_view);
        try {
            typedArray.getColor(R.styleable.qy_twist_view_qy_color, 0xffffffff);
            typedArray.getColor(R.styleable.qy_twist_view_qy_cover_color, 0xff888888);
        } finally {
            typedArray.recycle();
        }
    }

    public final class TwistSensorListener implements SensorEventListener {

        private float rotationX = 0;
        private float rotationY = 0;
        /**
         * -1 marks that no earlier sample exists.
         */
        private float lastTimestamp = -1;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Events from other sensor types are ignored.
            if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                return;
            }
            // The first event only records its timestamp, since there is no interval to integrate
            // yet.
            if (lastTimestamp < 0) {
                lastTimestamp = event.timestamp;
                return;
            }
            // Converts nanoseconds to seconds. Samples 20 ms apart give a dt of 0.02.
            float dt = (event.timestamp - lastTimestamp) / 1000000000.0f;
            lastTimestamp = event.timestamp;
            float va = -event.values[2]; //Z轴角速度
            // At 1 rad/s over 0.02 s this adds about 1.146 degrees.
            rotationX += (float) Math.toDegrees(va * dt);
            float ax = rotationX / sensitivity;
            if (axis != 1) {
                va = -event.values[1]; //Y轴角速度
                rotationY += (float) Math.toDegrees(va * dt);
                Math.max(Math.abs(rotationY / sensitivity), Math.abs(ax));
            }
            throw null;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Clears active before notifyStop, so a later onVisible skips the reset.
     */
    public final void deactivate() {
        active = false;
        notifyStop();
    }

    public final void notifyStop() {
        if (stopped) {
            throw null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (monitor == null) {
            monitor = new ViewVisibilityTracker(1.0f, 200L, this);
        }
        monitor.start3(monitorCallback);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        notifyStop();
        if (monitor != null) {
            monitor.stop();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        throw null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Tracking restarts only for a focused, VISIBLE window. Otherwise notifyStop runs and the
        // tracker stops, as on detach.
        if (hasWindowFocus && getWindowVisibility() == View.VISIBLE) {
            if (monitor == null) {
                monitor = new ViewVisibilityTracker(1.0f, 200L, this);
            }
            monitor.start3(monitorCallback);

        } else {
            notifyStop();
            if (monitor != null) {
                monitor.stop();
            }
        }
    }

    private final ViewVisibilityTracker.Listener monitorCallback = new ViewVisibilityTracker.Listener() {
        @Override
        public void onHidden() {
            notifyStop();
        }

        @Override
        public void onVisible() {
            final TwistSensorListener listener = sensorListener;
            // Resetting the angles and the timestamp sentinel makes a new gesture start from zero,
            // with its first event only seeding the timestamp.
            if (active && !stopped) {
                listener.rotationX = 0;
                listener.rotationY = 0;
                listener.lastTimestamp = -1;
                throw null;
            }
        }
    };
}
