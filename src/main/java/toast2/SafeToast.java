/*
 * Toast subclass carrying two static reflective Field slots and a nested Handler wrapper that
 * forwards each message to a delegate handler, printing and swallowing
 * WindowManager.BadTokenException instead of letting it propagate.
 */
package toast2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class SafeToast extends Toast {
    public static Field handlerField;
    public static Field tnField;

    // Swallows BadTokenException raised when the toast's window is already gone.
    public static final class SafeHandler extends Handler {
        public final Handler delegate;

        public SafeHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            try {
                // Calls handleMessage directly rather than dispatchMessage, so only the delegate's
                // handleMessage runs, not a callback attached to the message.
                this.delegate.handleMessage(message);
            } catch (WindowManager.BadTokenException e) {
                // Only BadTokenException is caught; any other exception still propagates to the
                // looper.
                e.printStackTrace();
            }
        }
    }

    public SafeToast(Context context) {
        super(context);
    }
}
