/*
 * Player view that stores an orientation value set by callers and, while that value is 2,
 * intercepts the back key to request portrait on the hosting activity instead of passing the key
 * on.
 */
package player.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.iqiyi.videoview.player.QiyiVideoView;

public final class OrientationPlayerView extends QiyiVideoView {

    /**
     * Starts at 0; only the value 2 changes how the back key is handled here.
     */
    public int orientation = 0;

    public OrientationPlayerView(Context context) {
        super(context, true, false);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(final int orientation) {
        this.orientation = orientation;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && orientation == 2) {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Back is consumed whenever orientation is 2, even when the context is not an Activity
            // and nothing is requested.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
