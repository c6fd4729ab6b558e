/*
 * Handler on the given looper that hides the tip: message 1 clears the controller's tipInfo and
 * dismisses its popup, and other messages are ignored.
 */
package player.aifastforward;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class DismissHandler extends Handler {
    public final AiFastForwardController controller;

    public DismissHandler(AiFastForwardController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            case 1:
                // Clearing tipInfo first makes later buildTipText calls return null; the
                // controller's popup must already be set.
                controller.tipInfo = null;
                controller.popup.dismiss();
                break;
        }
    }
}
