/*
 * Holds one shared Context in a singleton that InstanceHolder creates on its first access.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    public Context context;

    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final AppContextHolder INSTANCE = new AppContextHolder();
    }
}
