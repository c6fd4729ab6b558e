/*
 * Static holder for a cached id string and an enabled flag starting true.
 */
package device.id;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class IdSettings {
    public static String cachedId;
    public static boolean enabled = true;
}
