/*
 * Returns true for every touch, consuming it so views under the mask get none.
 */
package player.unlockmask;

import android.view.MotionEvent;
import android.view.View;

public final class DrameLioTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
