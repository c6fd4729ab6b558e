/*
 * Consumes every touch event by returning true, so none passes through the view.
 */
package app.masklayer3;

import android.view.MotionEvent;
import android.view.View;

public final class ForbiddenTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
