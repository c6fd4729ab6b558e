package app.brirario;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holds no state, so one instance can serve any number of views.
 */
public final class MaskTouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Consume all touch events to block interactions with layers underneath.
        return true;
    }
}
