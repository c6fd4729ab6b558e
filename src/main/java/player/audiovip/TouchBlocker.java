/*
 * Consumes every touch by returning true, so touches on the view it is attached to are not passed
 * further.
 */
package player.audiovip;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
