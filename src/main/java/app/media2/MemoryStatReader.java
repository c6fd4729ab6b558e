/*
 * Reads the private-other memory figure from a Debug.MemoryInfo snapshot and returns it as a
 * string.
 */
package app.media2;

import android.os.Debug;

public final class MemoryStatReader {
    public static String getPrivateOtherMemory(Debug.MemoryInfo memoryInfo) {
        return memoryInfo.getMemoryStat("summary.private-other");
    }
}
