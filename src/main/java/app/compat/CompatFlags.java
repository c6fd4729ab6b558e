package app.compat;

import android.os.Build;

/**
 * flagImmutable is zero below API 31, so OR-ing it into flags changes nothing there.
 */
public final class CompatFlags {

    // Build.VERSION.SDK_INT >= 31 --> 对应 Android 12 (Snow Cone) 及以上
    public static final int flagImmutable = Build.VERSION.SDK_INT >= 31
            ? 33554432
            : 0;
}
