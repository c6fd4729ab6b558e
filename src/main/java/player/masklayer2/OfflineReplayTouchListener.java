package player.masklayer2;

import android.view.MotionEvent;
import android.view.View;

public final class OfflineReplayTouchListener implements android.view.View.OnTouchListener {

    // Consumes every touch so it does not reach the views below the layer.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
