package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether the activity behind a context is going away. A null activity, or a context that wraps
 * no activity, counts as gone only where the method says so.
 */
public final class ActivityStateUtils {

    /**
     * True for a null activity or one that is finishing.
     */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * True when context is null, or is (or wraps) an activity that is destroyed or finishing. A
     * context with no activity behind it, such as the application, is never destroyed.
     */
    public static boolean isDestroyed(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = findActivity(context);
        return activity != null && isFinishedOrDestroyed(activity);
    }

    public static boolean isFinishedOrDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }
}
