/*
 * Touch listener that reports every event as handled, so touches on the view it is set on go no
 * further.
 */
package app.masklayer;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer
        implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
