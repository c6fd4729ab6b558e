/*
 * Toast subclass that holds reflective Field caches and a Handler wrapper. ToastUtils2 uses them
 * on API 25 to replace a toast's inner handler with one that catches BadTokenException.
 */
package app.webtools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class CompatToast extends Toast {

    public static Field tnField, handlerField;

    public CompatToast(Context context) {
        super(context);
    }

    /**
     * Delegates to the toast's handler and swallows bad token errors.
     */
    public static final class SafeHandler extends Handler {
        public final Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public final void handleMessage(Message msg) {
            try {
                // Only BadTokenException is caught; other exceptions still propagate to the
                // looper.
                target.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

}
