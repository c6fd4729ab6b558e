/*
 * Checks whether a named file exists in the app's assets by opening it and closing it at once.
 */
package app.rn.bundle;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

public final class AssetUtils {
    public static final int defaultValue = 0;

    static {
        new HashMap<>();
    }

    public static boolean assetExists(Context context, String fileName) {
        // Any failure to open or close, FileNotFoundException included, is logged as a warning and
        // returned as false instead of being thrown.
        try {
            context.getAssets().open(fileName).close();
            return true;
        } catch (FileNotFoundException e) {
            ReactLogger.logWarning("assetExists error:", e.getMessage());
            return false;
        } catch (IOException e) {
            ReactLogger.logWarning("assetExists error:", e.getMessage());
            return false;
        }
    }
}
