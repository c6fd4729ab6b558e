/*
 * Claims every touch event by returning true, so the view's own onTouchEvent never runs and the
 * gesture stays with that view.
 */
package app.player3;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
