/*
 * Consumes every touch by returning true, so views beneath never receive it.
 */
package masklayer.netlayer;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumeListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
