/*
 * Resolves Android resource IDs by name through the static resources and packageName, which must
 * be set before any lookup. String lookups fall back to the resource named "emptey_string_res".
 */
package app.platform.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.HashMap;

public final class ResourceLookup {

    public static String packageName;
    public static Resources resources;
    public static final Object lock = new Object();

    static {
        new HashMap<>(32);
        new HashMap<>(32);
        new HashMap<>(32);
        new HashMap<>(16);
        new HashMap<>(64);
        new HashMap<>(64);
        new HashMap<>(64);
    }

    public static int getResourceId(String name, String type) {
        if (resources != null && !TextUtils.isEmpty(name)) {
            return resources.getIdentifier(name, type, packageName);
        }
        // Returned when resources is unset or the name is empty; getIdentifier itself returns 0
        // for a name it cannot find.
        return -1;
    }

    public static int getStringResourceId(String resourceName) {
        if (TextUtils.isEmpty(resourceName)) {
            resourceName = "emptey_string_res";
        }
        int resId = getResourceId(resourceName, "string");
        // Only that -1 triggers the fallback, and the fallback goes through the same method, so
        // with resources unset it also yields -1.
        if (resId < 0) {
            return getResourceId("emptey_string_res", "string");
        }
        return resId;
    }
}
