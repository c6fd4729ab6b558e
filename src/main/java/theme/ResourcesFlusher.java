/*
 * Empties the unthemed and null-themed entry maps of a ThemedResourceCache object through
 * reflection. The class and both fields are looked up lazily, each guarded by its own flag, and
 * kept in static fields. A failed lookup is logged once, leaves its reference null and is never
 * retried, so later calls skip that step. The argument must be the cache object itself, because
 * the fields are read directly from it.
 */
package theme;

import android.util.Log;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import logging.ErrorReporter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 资源刷新类
 */
public final class ResourcesFlusher {

    private final static String TAG = "ThemeUtils_ResourcesFlusher";

    public static Method clearAllCachesMethod;

    public static Field resourcesImplField;
    public static boolean resourcesImplFieldFetched;

    public static Field drawableCacheField;
    public static boolean cacheAccessFetched;

    public static Class<?> themedResourceCacheClass;
    public static boolean classLookedUp;

    public static Field unthemedEntriesField;
    public static boolean unthemedLookedUp;

    public static Field nullThemedEntriesFieldRef;
    public static boolean nullThemedLookedUp2;

    public static Field colorDrawableCacheField;
    public static boolean colorDrawableCacheFieldFetched;

    /**
     * On platforms without ThemedResourceCache this returns after the first, logged lookup.
     */
    @RequiresApi(16)
    public static void flushThemedResourcesCache(@NonNull Object resources) {
        if (!classLookedUp) {
            try {
                themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e(TAG, "Could not find ThemedResourceCache class", e);
            }
            // Set even on failure, so a missing class is not searched for again.
            classLookedUp = true;
        }
        if (themedResourceCacheClass == null) {
            // If we don't have the class, we can't do anything else
            return;
        }

        if (!unthemedLookedUp) {
            try {
                unthemedEntriesField = themedResourceCacheClass.getDeclaredField("mUnthemedEntries");
                // setAccessible lets get() below read the field whatever its access modifier.
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
            }
            unthemedLookedUp = true;
        }

        if (!nullThemedLookedUp2) {
            try {
                nullThemedEntriesFieldRef = themedResourceCacheClass.getDeclaredField("mNullThemedEntries");
                nullThemedEntriesFieldRef.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e(TAG, "Could not retrieve ThemedResourceCache#mNullThemedEntries field", e);
            }
            nullThemedLookedUp2 = true;
        }

        // Each map is cleared independently, so a missing field skips only its own step.
        if (unthemedEntriesField != null) {
            LongSparseArray unthemedEntries = null;
            try {
                // An argument that is not a ThemedResourceCache makes get() throw
                // IllegalArgumentException, which is not caught here.
                unthemedEntries = (LongSparseArray) unthemedEntriesField.get(resources);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
            }
            // A null map, from a failed read or an unset field value, is skipped.
            if (unthemedEntries != null) {
                unthemedEntries.clear();
                ErrorReporter.d("DAY_NIGHT", TAG, "clear unthemedEntries");
            }
        }

        if (nullThemedEntriesFieldRef != null) {
            LongSparseArray nullThemedEntries = null;
            try {
                nullThemedEntries = (LongSparseArray) nullThemedEntriesFieldRef.get(resources);
            } catch (IllegalAccessException e) {
                Log.e(TAG, "Could not retrieve value from ThemedResourceCache#mNullThemedEntries", e);
            }
            // Same null guard as for the unthemed entries.
            if (nullThemedEntries != null) {
                nullThemedEntries.clear();
                ErrorReporter.d("DAY_NIGHT", TAG, "clear nullThemedEntries");
            }
        }
    }

}
