/*
 * Consumes every touch event so that views beneath the one it is attached to never receive them.
 */
package player.livereserve;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumeListener
    implements android.view.View.OnTouchListener
{

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
