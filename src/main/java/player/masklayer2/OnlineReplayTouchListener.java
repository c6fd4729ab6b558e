package player.masklayer2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the whole layer container, so taps on blank areas of the layer go nowhere.
 */
public final class OnlineReplayTouchListener implements android.view.View.OnTouchListener {

    // Consumes every touch so it does not reach the views below the layer.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
