/*
 * Static pass-throughs to a player ICommonParameter held in a static field, with a fallback
 * whenever that field is null. The fallbacks are "" for the dfp and library path, 1 for multi-view
 * live support, and the application context for the original context. getInstance creates one
 * lazily under a class lock, but every getter is static and needs no instance.
 */
package player.params;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.ICommonParameter;

public final class PlayerParams {
    public static PlayerParams instance;
    public static ICommonParameter params;

    public static synchronized PlayerParams getInstance() {
        if (instance == null) {
            instance = new PlayerParams();
        }
        return instance;
    }

    public static String getDfp() {
        return params == null ? "" : params.getDfp();
    }

    public static int getSupportMultiViewLive(Context context) {
        return params == null ? 1 : params.getSupportMultiViewLive(context);
    }

    public static String getLibPath(Context context, String libPath, String libPathBack) {
        return params == null ? "" : params.getLibPathFromLibManager(context, libPath, libPathBack);
    }

    public static Context getOriginalContext(Context context) {
        // With no params set, this fails if context is null, because getApplicationContext is
        // called on it directly.
        return params == null ? context.getApplicationContext() : params.getOriginalContext(context);
    }
}
