/*
 * Builds and shows toasts in several styles. Most defaultToast overloads build a NightToast
 * through a makeText variant, then show it. These variants set the message, the duration, and one
 * of text size, forced night mode or a theme name. Many overloads skip a null context and log a
 * NullPointerException instead of throwing. The custom-layout path goes through postToast or the
 * name-based overload, which move to the main looper when the calling thread has none.
 * showCustomToast then inflates the layout, fills the message and icon views, and shows a Toast
 * from newToast.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import app.display.DensityUtils;
import app.ui3.NightToast;

import org.velreren.context.font.FontUtils;
import org.velreren.widget.toast.R;

import app.platform.utils.ResourceLookup;

public class ToastUtils {

    /**
     * Computed once when the class loads. The name-based overload uses it as the bottom offset.
     */
    public static final int DEFAULT_Y_OFFSET = DensityUtils.dpToPx(75.0F);

    /**
     * Returns LENGTH_LONG for EXTRALARGE and SUPERLARGE font sizes and LENGTH_SHORT for every
     * other size, so larger text stays on screen longer.
     */
    public static int getDurationByFont() {
        FontUtils.FontSizeType fontSizeType = FontUtils.getFontType();
        return (fontSizeType == FontUtils.FontSizeType.EXTRALARGE
            || fontSizeType == FontUtils.FontSizeType.SUPERLARGE) ? Toast.LENGTH_LONG
            : Toast.LENGTH_SHORT;
    }

    public static void defaultToast(Context context, String message) {
        if (context != null) {
            try {
                makeText(context, message, getDurationByFont()).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, @StringRes int resId) {
        if(context != null){
            try {
                makeText(context, context.getText(resId), ToastUtils.getDurationByFont()).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * There is no null check on context here. Only a NullPointerException raised while building or
     * showing is caught and logged.
     */
    public static void defaultToast(Context context, CharSequence text, int duration) {
        try {
            makeText(context, text, duration).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void defaultToast(Context context, CharSequence text, int duration, float size) {
        try {
            makeText(context, text, duration, size).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void defaultToast(Context context, CharSequence text, int duration, int gravity,
                                    int offsetX, int offsetY) {
        // The toast is built outside the try, so an exception from makeText reaches the caller.
        // Only show() is guarded.
        Toast toast = makeText(context, text, duration);
        toast.setGravity(gravity, offsetX, offsetY);
        try {
            toast.show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void defaultToast(Context context, int resId, int duration) {
        if(context != null){
            try {
                makeText(context, context.getText(resId), duration).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, @StringRes int resId, boolean forceNight) {
        if (context != null) {
            // There is no try here, so a NullPointerException from building or showing reaches the
            // caller.
            makeText(context, context.getText(resId), getDurationByFont(), forceNight).show();
        }
    }

    public static void defaultToast(Context context, String message, boolean forceNight) {
        if (context != null) {
            try {
                makeText(context, message, getDurationByFont(), forceNight).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, String message, int duration, boolean forceNight) {
        if (context != null) {
            try {
                makeText(context, message, duration, forceNight).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, String message, String theme) {
        if(context != null) {
            try {
                makeText(context, message, getDurationByFont(), theme).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, int resId, int duration, boolean forceNight) {
        if (context != null) {
            try {
                makeText(context, context.getText(resId), duration, forceNight).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    public static void defaultToast(Context context, String message, int duration, String theme) {
        if(context != null) {
            try {
                makeText(context, message, duration, theme).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, int resId, int duration, String theme) {
        if(context != null) {
            try {
                makeText(context, context.getText(resId), duration, theme).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    public static void defaultToast(Context context, @StringRes int resId, String theme) {
        if(context != null) {
            // Always uses LENGTH_SHORT. The other overloads without a duration use
            // getDurationByFont.
            makeText(context, context.getText(resId), Toast.LENGTH_SHORT, theme).show();
        }
    }

    /**
     * show a custom toast
     *
     * @param context    context
     * @param resId      layout resource of the toast
     * @param iconId     icon resource, 0 for none
     * @param iconViewId id of the view showing the icon, 0 for none
     * @param messageRaw String or SpannableStringBuilder
     * @param messageId  id of the message TextView
     * @param duration   toast duration
     * @param gravity    toast gravity
     * @param offsetX    x offset
     * @param offsetY    y offset
     */
    public static void postToast(final Context context, final int resId, final int iconId,
                                 final int iconViewId, final Object messageRaw, final int messageId, final int duration,
                                 final int gravity, final int offsetX, final int offsetY) {
        // myLooper is null on threads without a Looper, and those threads post the work to the
        // main thread. A thread that has a Looper builds and shows the toast directly.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    showCustomToast(context, resId, iconId, iconViewId, messageRaw, messageId, duration, gravity, offsetX, offsetY);
                }
            });
        } else {
            showCustomToast(context, resId, iconId, iconViewId, messageRaw, messageId, duration, gravity, offsetX, offsetY);
        }
    }

    public static void showCustomToast(final Context context, final int resId, final int iconId,
                                 final int iconViewId, final Object messageRaw, final int messageId, final int duration,
                                 final int gravity, final int offsetX, final int offsetY) {
        if (context == null || messageRaw == null) {
            return;
        }
        // Both the Toast and the inflater use the application context instead of the context
        // passed in.
        Context ctx = context.getApplicationContext();
        Toast toast = ToastUtils.newToast(ctx);
        View view = LayoutInflater.from(ctx).inflate(resId, null);
        String message = "";
        // A SpannableStringBuilder is set directly so its spans survive, and a String goes through
        // message below. Any other type, such as a SpannedString, sets no text, so the layout's
        // own text stays.
        if(messageRaw instanceof SpannableStringBuilder) {
            if (messageId > 0) {
                TextView msg = view.findViewById(messageId);
                msg.setText((SpannableStringBuilder) messageRaw);
            }
        } else if(messageRaw instanceof String) {
            message = (String) messageRaw;
        }
        // An empty String is skipped as well, which leaves the layout's own text in place.
        if (messageId > 0 && !TextUtils.isEmpty(message)) {
            TextView msg = view.findViewById(messageId);
            msg.setText(message);
        }
        // An icon is applied only when both ids are positive, and the view with iconViewId must
        // exist in the layout. A view that is not an ImageView gets the icon as its background.
        if (iconId > 0 && iconViewId > 0) {
            View iconView = view.findViewById(iconViewId);
            if (iconView instanceof ImageView) {
                ((ImageView) iconView).setImageResource(iconId);
            } else {
                iconView.setBackgroundResource(iconId);
            }
        }
        toast.setView(view);
        toast.setGravity(gravity, offsetX, offsetY);
        toast.setDuration(duration);
        toast.show();
    }

    public static Toast makeText(Context context, @StringRes int resId, int duration) {
        // Resolves the string eagerly and delegates to the CharSequence variant, so context must
        // not be null and resId must exist.
        return makeText(context, context.getResources().getText(resId), duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // Each makeText variant sets only the NightToast fields it has values for and leaves the
        // rest unchanged before buildToast.
        NightToast toast = new NightToast(context);
        toast.message = text;
        toast.duration = duration;
        return toast.buildToast();
    }

    public static Toast makeText(Context context, CharSequence text, int duration, float size) {
        NightToast toast = new NightToast(context);
        toast.message = text;
        toast.duration = duration;
        toast.textSize = size;
        return toast.buildToast();
    }

    public static Toast makeText(Context context, CharSequence text, int duration, boolean forceNight) {
        NightToast toast = new NightToast(context);
        toast.message = text;
        toast.forceNight = forceNight;
        toast.duration = duration;
        return toast.buildToast();
    }

    public static Toast makeText(Context context, CharSequence text, int duration, String theme) {
        NightToast toast = new NightToast(context);
        toast.message = text;
        toast.theme = theme;
        toast.duration = duration;
        return toast.buildToast();
    }

    public static Toast newToast(Context context) {
        // Only API level 25 gets CompatToast; every other level uses a plain Toast.
        if(Build.VERSION.SDK_INT == 25) {
            return new CompatToast(context);
        } else {
            return new Toast(context);
        }
    }

    public static void defaultToast(Context context, Object messageRaw, int duration, int gravity,
                                    int offsetX, int offsetY) {
        // Uses the toast_tips_default layout with its message view and no icon, since both icon
        // ids are 0.
        postToast(context, R.layout.toast_tips_default, 0, 0, messageRaw, R.id.message, duration,
                gravity, offsetX, offsetY);
    }

    public static void defaultToast(Context context, Object messageRaw, int duration, String layoutName,
                                    String msgIdName) {
        // Follows the same thread rule as postToast. The posted ToastRunnable carries the layout
        // and message id names instead of resolved ids.
        if(Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(new ToastRunnable(context, layoutName, messageRaw,
                    msgIdName, duration, DEFAULT_Y_OFFSET));
        } else {
            // The layout and message view are looked up by name at call time. Because iconId is 0,
            // the icon step in showCustomToast is skipped whatever view id is passed.
            ToastUtils.showCustomToast(context, ResourceLookup.getResourceId(layoutName, "layout"),
                    0, ResourceLookup.getResourceId("", "id"), messageRaw,
                    ResourceLookup.getResourceId(msgIdName, "id"), duration,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, DEFAULT_Y_OFFSET);
        }
    }
}
