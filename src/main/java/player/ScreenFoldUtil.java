/*
 * Decides once per process whether the device counts as a fold screen, and mirrors the answer into
 * VideoPlayCapability.cachedFlag as 1 or 0.
 */
package player;

import android.content.Context;

import androidx.annotation.NonNull;

import app.zaldaza.SharedPrefsHelper;

import app.diagnostics.FoldDeviceChecker;

import player.capability.VideoPlayCapability;

public final class ScreenFoldUtil {
    public static boolean initialized = false;
    public static boolean foldScreen  = false;

    public static boolean isFoldScreen(@NonNull Context context) {
        if (!initialized) {
            initialized = true;

            // Either the preference flag or the device check is enough. The result is cached, so
            // later changes to either are not seen.
            foldScreen = SharedPrefsHelper.getBoolean(context, "remote_fold_screen_config", false) || FoldDeviceChecker.isFoldableDevice(context);
            VideoPlayCapability.cachedFlag = foldScreen ? 1 : 0;
        }
        return foldScreen;
    }

    public static boolean isLargeFoldScreen(Context context) {
        // Masking with 0x0f extracts the screen size bucket, and 3 is SCREENLAYOUT_SIZE_LARGE, so
        // xlarge screens do not count.
        return isFoldScreen(context) && (context.getResources().getConfiguration().screenLayout & 0x0000000f) == 3;
    }
}
