/*
 * Process-wide static slots for the app context, channel and version, read by other classes.
 */
package adsbase;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AdsContextHolder {
    public static String appChannel;
    public static String appVersion;

    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
