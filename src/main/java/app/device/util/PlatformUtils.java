/*
 * Two unrelated static helpers: one builds a vibration effect, the other builds a file path.
 */
package app.device.util;

import android.os.VibrationEffect;

import java.nio.file.Path;
import java.nio.file.Paths;

public final class PlatformUtils {

    public static VibrationEffect createVibrationEffect() {
        return VibrationEffect.createOneShot(200L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static Path buildPath(String[] addr) {
        // The empty first segment makes the joined path relative.
        return Paths.get("", addr);
    }
}
