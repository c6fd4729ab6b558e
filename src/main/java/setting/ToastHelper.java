/*
 * Shows a default toast only for a non-empty message; null or empty messages are dropped. It also
 * holds a handler bound to the main looper.
 */
package setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.velreren.basecore.widget.ToastUtils;

public final class ToastHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.defaultToast(context, message);
        }
    }
}
