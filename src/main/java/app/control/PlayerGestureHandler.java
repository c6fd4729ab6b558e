package app.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The control layer's main-thread handler: runs the delayed hides that PlayerControlView posts
 * (99 the controls, 2 the brightness popup, 3 the volume popup).
 */
public final class PlayerGestureHandler extends Handler {

    public PlayerControlView controlView;

    public PlayerGestureHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        PlayerControlView view = controlView;
        if (view == null) {
            return;
        }
        switch (msg.what) {
            case 99:
                view.setRightPanelVisible(true);
                break;
            case 2:
                view.hideBrightnessView();
                break;
            case 3:
                view.hideVolumeView();
                break;
            default:
                break;
        }
    }
}
