package org.teldetix.video.mode.util;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import androidx.annotation.RequiresApi;

import org.velreren.context.QyContext;

/**
 * Reads the refresh rates of the default display, for switching the player window between 60 Hz
 * and a high frame rate.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public final class HighFrameRateUtils {
    private static final int NORMAL_FRAME_RATE = 60;

    private HighFrameRateUtils() {
    }

    private static Display getDisplay() {
        DisplayManager displayManager = (DisplayManager) QyContext.getAppContext().getSystemService(Context.DISPLAY_SERVICE);
        return displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
    }

    /** Whether the display offers a mode above 60 Hz. */
    public static boolean isCurrentModelSupportHighFrameRate() {
        Display display = getDisplay();
        if (display != null) {
            for (Display.Mode mode : display.getSupportedModes()) {
                if (Math.round(mode.getRefreshRate()) > NORMAL_FRAME_RATE) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the display's current mode runs above 60 Hz. */
    public static boolean isCurrentRunHighFrameRate() {
        Display display = getDisplay();
        return display != null && Math.round(display.getMode().getRefreshRate()) > NORMAL_FRAME_RATE;
    }

    /** Whether the display offers a mode of that refresh rate. */
    public static boolean isCurrentDisplaySupportHighFrameRate(int frameRate) {
        Display display = getDisplay();
        if (display != null) {
            for (Display.Mode mode : display.getSupportedModes()) {
                if (Math.round(mode.getRefreshRate()) == frameRate) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The id of the mode of that refresh rate at the current resolution; 0 when there is none. */
    public static int getFrameRateModeId(int frameRate) {
        Display display = getDisplay();
        if (display != null) {
            Display.Mode current = display.getMode();
            for (Display.Mode mode : display.getSupportedModes()) {
                if (Math.round(mode.getRefreshRate()) == frameRate
                        && mode.getPhysicalWidth() == current.getPhysicalWidth()
                        && mode.getPhysicalHeight() == current.getPhysicalHeight()) {
                    return mode.getModeId();
                }
            }
        }
        return 0;
    }
}
