/*
 * Forwards double-tap, press and confirmed single-tap gestures from an Android GestureDetector to
 * the one GestureCallback given at construction. When a callback is present, double and single
 * taps are reported as consumed. Presses notify the callback and then return the default
 * listener's result.
 */
package app.multiview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureDispatcher extends GestureDetector.SimpleOnGestureListener {
    /**
     * Typed as Object, but the constructor only ever stores a GestureCallback, so each handler
     * casts it back before calling it.
     */
    public final Object callback;

    public GestureDispatcher(GestureCallback param) {
        callback = param;
    }

    public final boolean onDoubleTap(MotionEvent motionevent) {
        if (callback != null) {
            GestureCallback listener = (GestureCallback) callback;
            listener.onDoubleTapAction();
            return true;
        } else {
            return super.onDoubleTap(motionevent);
        }
    }

    public final boolean onDown(MotionEvent motionevent) {
        if (callback != null) {
            GestureCallback listener = (GestureCallback) callback;
            listener.onDown(motionevent);
        }
        // The superclass result is returned even after the callback runs, so whether the down
        // event counts as consumed is left to the default behaviour.
        return super.onDown(motionevent);
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        if (callback != null) {
            GestureCallback listener = (GestureCallback) callback;
            listener.onSingleTapAction();
            return true;
        } else {
            return super.onSingleTapConfirmed(motionevent);
        }
    }

    public interface GestureCallback {

        void onDoubleTapAction();

        void onDown(MotionEvent motionevent);

        void onSingleTapAction();
    }

}
