/*
 * Shows a long-duration toast with a custom layout near the bottom of the screen. On API 25 it
 * first swaps the toast's internal handler, reached through the TN object, for a SafeHandler so
 * that BadTokenException is swallowed. It also offers an exact-match string lookup.
 */
package app.webtools;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velreren.baselib.utils.StringUtils;

import java.lang.reflect.Field;

import org.velreren.webview.R;

import app.display.DensityUtils;

public final class ToastUtils2 {
    /**
     * 75dp converted to pixels once at class load; used as the distance from the bottom edge.
     */
    public static final int offsetY = DensityUtils.dpToPx(75.0F);

    //默认的toast会出现bad token异常
    public static void showToast(Context context, String text) {
        Toast toast;
        if (Build.VERSION.SDK_INT == 25) {
            toast = new CompatToast(context);
            if (Build.VERSION.SDK_INT == 25) {
                try {
                    // Fields are looked up once and cached on CompatToast, so later toasts skip
                    // the reflective lookup.
                    if (CompatToast.tnField == null) {
                        CompatToast.tnField = Toast.class.getDeclaredField("mTN");
                        CompatToast.tnField.setAccessible(true);
                    }
                    Object tnValue = CompatToast.tnField.get(toast);
                    if (tnValue != null) {
                        if (CompatToast.handlerField == null) {
                            Class<?> tnClass = tnValue.getClass();
                            CompatToast.handlerField = tnClass.getDeclaredField("mHandler");
                            CompatToast.handlerField.setAccessible(true);
                        }
                    }
                    if (CompatToast.handlerField != null) {
                        Handler handlerValue = (Handler) CompatToast.handlerField.get(tnValue);
                        // Each toast gets its own SafeHandler, which wraps that toast's own
                        // handler.
                        CompatToast.handlerField.set(tnValue, new CompatToast.SafeHandler(handlerValue));
                    }
                } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            toast = new Toast(context);
        }
        // The layout must contain a TextView with id message.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
        TextView tv = (TextView) layout.findViewById(R.id.message);
        tv.setText(text);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offsetY);
        toast.show();
    }

    /**
     * Case-sensitive exact match. Returns false for an empty key or a null or empty array, and
     * null elements never match. Example: "a" in ["b","a"] is found at the second element.
     */
    public static boolean containsItem(String key, String[] asList) {
        boolean result = false;
        if (!StringUtils.isEmpty(key) && asList != null && asList.length != 0) {
            for (String url : asList) {
                if (key.equals(url)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
