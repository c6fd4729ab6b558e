/*
 * Loads the evvivo native library once per process, caching success in a static flag, and gives a
 * TrackerManager from the SDK object in sdkHolder once loading has succeeded.
 */
package app.evvivo;

import android.util.Log;

import com.evvivo.internal.EvvivoSDKInternal;
import com.evvivo.tracker.TrackerManager;

import ar.ixvenex.AnimatedImageAdapter;
import app.nativelib.NativeLibLoader;

public final class EvvivoHelper {
    static final String LIBRARY_NAME = "evvivo";
    public static boolean loaded = false;

    public AnimatedImageAdapter sdkHolder;

    public static boolean initLibrary() {
        if (loaded) {
            return true;
        }
        Log.d("QYAR", "initEvvivoSo initLibrary: ");
        if (loaded) {
            Log.e("QYAR", "initEvvivoSo has init libraray");
            return true;
        }
        try {
            // Any Throwable, an UnsatisfiedLinkError included, is caught below and leaves loaded
            // false, so a later call tries again.
            NativeLibLoader.loadLibrary(LIBRARY_NAME);
            Log.d("QYAR", "initEvvivoSo initLibrary succeed with loadLibrary");
            loaded = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.e("QYAR", "initEvvivoSo initLibrary false");
            loaded = false;
        }
        return loaded;
    }

    public final TrackerManager getTrackerManager() {
        // Returns null when the library cannot load or sdkHolder is unset; the delegate must be an
        // EvvivoSDKInternal or the cast throws.
        if (initLibrary() && sdkHolder != null) {
            final EvvivoSDKInternal sdk = (EvvivoSDKInternal) sdkHolder.delegate;
            return sdk.g();
        }
        return null;
    }
}
