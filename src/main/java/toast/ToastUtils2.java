/*
 * Builds a Toast through NightToast with the given text and duration and shows it, returning null
 * for empty text. On the main thread it returns the shown toast. From any other thread it posts
 * the same work to the context's main looper and returns null, so callers cannot count on a
 * non-null result.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.ui3.NightToast;

public final class ToastUtils2 {
    public static Toast makeToast(Context context, CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Comparing loopers tells whether the caller is on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            NightToast toast = new NightToast(context);
            toast.message = text;
            toast.duration = duration;
            Toast result = toast.buildToast();
            if (result != null) {
                result.show();
            }
            return result;
        } else {
            new Handler(context.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    NightToast toast = new NightToast(context);
                    toast.message = text;
                    toast.duration = duration;
                    Toast result = toast.buildToast();
                    if (result != null) {
                        result.show();
                    }
                }
            });
            return null;
        }
    }
}
