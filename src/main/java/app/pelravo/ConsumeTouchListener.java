/*
 * Claims every touch event by returning true, so none pass on to the views underneath.
 */
package app.pelravo;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    /**
     * 消耗全部触摸事件，避免透传到下层视图
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
