package app.pribetec;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the buy layer's container in BuyInfoLayer.initView.
 */
public final class TouchBlocker implements View.OnTouchListener {
    // Consumes every touch so it does not pass through the layer.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
