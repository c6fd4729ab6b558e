package ui.masklayer;

import android.view.MotionEvent;
import android.view.View;

// Consumes every touch so it does not reach the views below the layer.
public final class TouchBlockingListener implements View.OnTouchListener {
    public TouchBlockingListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
