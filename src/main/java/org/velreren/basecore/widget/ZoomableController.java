package org.velreren.basecore.widget;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/** Turns touch gestures on a zoomable view into a transform matrix (see DefaultZoomableController). */
public interface ZoomableController {
    /** Told about every new transform. */
    interface Listener {
        void onTransformChanged(Matrix transform);
    }

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setListener(Listener listener);

    float getScaleFactor();

    boolean isIdentity();

    Matrix getTransform();

    void setImageBounds(RectF imageBounds);

    void setViewBounds(RectF viewBounds);

    boolean onTouchEvent(MotionEvent event);
}
