/*
 * Loads the fabricjni native library through SoLoader behind a static flag, and wraps the load in
 * a systrace section and React Native start and end markers. It also has two helpers that write
 * each given object to Logcat as its own entry, at debug or error level.
 */
package download.cfg;

import android.os.Trace;
import android.util.Log;

import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.soloader.SoLoader;

import java.util.concurrent.ExecutorService;

public final class FabricSoLoader {
    public static ExecutorService executor;
    public static boolean loaded = false;
    public static long loadTimestamp = 0L;

    /**
     * Each object becomes a separate debug entry through its toString, in the order given.
     */
    public static void logDebug(String tag, Object... msg) {
        if (msg.length > 0) {
            for (Object o : msg) {
                Log.d(tag, o.toString());
            }
        }
    }

    /**
     * Same as logDebug, but each entry is written at error level.
     */
    public static void logError(String tag, Object... msg) {
        if (msg.length > 0) {
            for (Object o : msg) {
                Log.e(tag, o.toString());
            }
        }
    }

    public static void loadLibrary() {
        if (loaded) {
            return;
        }
        // The flag is set before the load starts, so a repeated call returns at once without
        // loading again.
        loaded = true;
        // The section opened here is closed only after the end marker, and begin and end must run
        // on the same thread.
        Trace.beginSection("FabricSoLoader.staticInit::load:fabricjni");
        ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_START);
        SoLoader.loadLibrary("fabricjni", 0);
        ReactMarker.logMarker(ReactMarkerConstants.LOAD_REACT_NATIVE_SO_FILE_END);
        Trace.endSection();
    }
}
