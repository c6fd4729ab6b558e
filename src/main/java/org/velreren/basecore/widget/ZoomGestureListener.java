/*
 * Turns GestureDetector callbacks into zoom actions on a ZoomableDraweeView. Each down event
 * records its coordinates. A double tap resets the controller's scale or raises it around that
 * recorded point. Double taps and confirmed single taps are then forwarded to the view's
 * tapListener when one is set.
 */
package org.velreren.basecore.widget;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomableDraweeView zoomableView;
    public final PointF lastDownPoint = new PointF();
    public final PointF pressPoint = new PointF();

    public ZoomGestureListener(ZoomableDraweeView v) {
        this.zoomableView = v;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        e.getX();
        e.getY();
        // Both points get the same down coordinates, and the else branch of onDoubleTapEvent
        // passes them to zoomToPoint.
        pressPoint.set(e.getX(), e.getY());
        lastDownPoint.set(e.getX(), e.getY());
        return super.onDown(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        // Toggles on the current scale: 2.5 goes back to 1.0, while exactly 1.0 is not above 1 and
        // so becomes 2.0.
        if (zoomableView.zoomableController.getScaleFactor() > 1.0f) {
            zoomableView.zoomableController.zoomToPoint(
                1.0f,
                new PointF(),
                new PointF(),
                7,
                300L,
                null);
        } else {
            zoomableView.zoomableController.zoomToPoint(
                zoomableView.zoomableController.getScaleFactor() + 1.0f,
                lastDownPoint,
                pressPoint,
                7,
                300L,
                null);

        }

        if (zoomableView.tapListener != null) {
            zoomableView.tapListener.onDoubleTapEvent(e);
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (zoomableView.tapListener != null) {
            zoomableView.tapListener.onSingleTapConfirmed(e);
        }
        return true;
    }

}
