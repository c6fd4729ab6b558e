package app.share.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the share module, from a string resource or a text. Nothing is shown without a
 * context or with an empty text.
 */
public final class ShareToast {

    public static void show(Context context, int resId) {
        if (context != null && resId != 0) {
            show(context, context.getString(resId));
        }
    }

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                text, Toast.LENGTH_SHORT).show();
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String text) {
        show(context, text);
    }
}
