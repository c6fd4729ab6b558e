/*
 * Holds one process-wide Context, which stays null until something assigns it.
 */
package pingback.params2;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
}
