/*
 * Tracks foreground state by counting started minus stopped activities through lifecycle callbacks
 * registered on the Application. Listeners are told false when the count is 1 and true
 * (background) when it is 0; other counts notify no one. One shared instance is created lazily
 * with double-checked locking and never unregisters its callbacks.
 */
package adsbase;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.norvabex.ads.internal.common.Logger;

import java.util.concurrent.CopyOnWriteArraySet;

import app.net.check.ActivityLifecycleAdapter;
import ads.db.DbManager.DbCallback;

/**
 * 监测app前后台
 */
public final class AppForegroundMonitor {
    public static volatile AppForegroundMonitor instance = null;
    public final CopyOnWriteArraySet<DbCallback<Boolean>> listeners = new CopyOnWriteArraySet<>();
    /**
     * A plain int, changed only inside the lifecycle callbacks.
     */
    public int activityCount;

    public AppForegroundMonitor(Context context) {
        this.activityCount = 0;
        // The context must be the Application object itself; any other Context fails this cast
        // with ClassCastException.
        Application application = (Application) context;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                notifyForeground(AppForegroundMonitor.this);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                notifyForeground(AppForegroundMonitor.this);
            }
        });
    }

    public static void notifyForeground(AppForegroundMonitor monitor) {
        boolean background;
        // A count of 1 is reached both when the first activity starts and when the second of two
        // stops, so listeners can receive false more than once in a row.
        if (monitor.activityCount == 1) {
            background = false;
        } else if (monitor.activityCount == 0) {
            background = true;
        } else {
            return;
        }
        Logger.logLongDebug("app background:" + background);
        for (DbCallback<Boolean> d : monitor.listeners) {
            d.onResult(background);
        }
    }

    /**
     * Once the instance exists, the context argument of later calls is ignored.
     */
    public static AppForegroundMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (AppForegroundMonitor.class) {
                if (instance == null) {
                    instance = new AppForegroundMonitor(context);
                }
            }
        }
        return instance;
    }
}
