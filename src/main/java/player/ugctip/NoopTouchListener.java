/*
 * Consumes every touch event, so touches on its view never pass to views underneath.
 */
package player.ugctip;

import android.view.MotionEvent;
import android.view.View;

/**
 * Intercepts all touches
 */
public final class NoopTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
