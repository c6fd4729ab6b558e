/*
 * Returns true if b_2.e() or b_2.d() holds, or on API 23 and above.
 */
package app.util5;

import android.os.Build;

import com.google.mlkit.common.sdkinternal.b_2;

public final class MlKitSupport {
    public static boolean isSdkSupported() {
        return b_2.e() || b_2.d() || Build.VERSION.SDK_INT >= 23;
    }
}
