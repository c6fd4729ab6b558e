/*
 * Holds a cached id and an enabled flag, and treats an id as valid only when non-empty and not
 * "0".
 */
package device.id;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class IdValidator {
    public static String cachedId;
    public static boolean enabled = true;

    public static boolean isValid(String str) {
        return (TextUtils.isEmpty(str) || TextUtils.equals(str, "0")) ? false : true;
    }
}
