/*
 * Touch listener that consumes every event by returning true, so nothing passes through.
 */
package player.masklayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸拦截
 */
public final class TouchBlocker implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
