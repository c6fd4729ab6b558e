/*
 * Holds one application-wide Context in a static field for global access.
 */
package app.context3;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
