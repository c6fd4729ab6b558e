/*
 * Touch listener that returns true, consuming every touch on the view it is set on.
 */
package masklayer.unableplay;

import android.view.MotionEvent;
import android.view.View;

public final class UnablePlayTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
