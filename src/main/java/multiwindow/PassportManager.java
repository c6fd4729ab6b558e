package multiwindow;

import android.app.Activity;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

/**
 * Multi-window (split screen) state of an activity, as the player's configuration-change tasks
 * log and check it.
 */
public final class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();

    /** The page registered by the scan flow, held weakly until it exits. */
    private WeakReference<Activity> registered = new WeakReference<>(null);

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    /** True while the activity shares the screen with another one (API 24+); false for null. */
    public boolean isInMultiWindowMode(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    /** Keeps the activity the scan result runs in. */
    public void registerActivity(Activity activity) {
        registered = new WeakReference<>(activity);
    }

    /** The page closes: it is forgotten if it is the registered one. */
    public void onPageExit(Activity activity) {
        if (registered.get() == activity) {
            registered = new WeakReference<>(null);
        }
    }

    /** True while the registered activity is resumed (a page without a lifecycle counts while it has window focus). */
    public boolean isForeground() {
        Activity activity = registered.get();
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        }
        return activity.hasWindowFocus();
    }
}
