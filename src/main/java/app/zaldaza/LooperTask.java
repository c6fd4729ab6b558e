/*
 * A Runnable switched by type: type 0 installs a PrinterMux as the main Looper's message logger,
 * so each dispatch-start and dispatch-end line reaches the mux's printers; any other type notifies
 * a MixBaseRotateActivity's decor view with its aspect ratio.
 */
package app.zaldaza;

import android.os.Looper;

import com.velreren.mixui.transform.MixBaseRotateActivity;
import com.velreren.mixui.transform.MixRotateNotifyHelper;

public final class LooperTask implements Runnable {
    public final Object target;
    public final int type;

    public LooperTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Looper.getMainLooper().setMessageLogging((PrinterMux) this.target);
                return;
            default:
                MixBaseRotateActivity activity = (MixBaseRotateActivity) this.target;
                MixRotateNotifyHelper.notifyMixRotateView(activity.decorView, activity.aspectRatio2);
                return;
        }
    }
}
