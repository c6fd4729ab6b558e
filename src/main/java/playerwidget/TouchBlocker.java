/*
 * Returns true for every touch event, consuming it so the view it is set on does no further touch
 * handling of its own.
 */
package playerwidget;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
