/*
 * Writes fingerprint debug messages to Logcat while a shared debug flag is on. log turns one part
 * into text directly and joins several parts in a per-thread StringBuilder from builderCache.
 * Every line goes out under logTag, built once at class load from a version string and the native
 * fingerprint version.
 */
package security.fingerprint2;

import android.util.Log;

import com.velreren.Protect;
import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

public final class FingerprintLogger implements IFingerPrintDebugLog {

    public static final String logTag;

    /**
     * Static, so setDebug on any instance switches logging for all instances.
     */
    public static boolean debugEnabled = true;

    public StringBuilderCache builderCache;

    @Override
    public final void setDebug(boolean debug) {
        FingerprintLogger.debugEnabled = debug;
    }

    @Override
    public final void log(String tag, Object... message) {
        if (debugEnabled) {
            String buf;
            if (message.length == 1) {
                // A single part bypasses the builder; String.valueOf prints a null part as "null".
                buf = String.valueOf(message[0]);
            } else {
                StringBuilder util = (StringBuilder) this.builderCache.get();
                if (util == null) {
                    util = new StringBuilder();
                } else {
                    // The per-thread builder is reused, so it is cleared to drop text left by the
                    // previous call on this thread.
                    util.setLength(0);
                }
                Object[] arr = message;
                int len = message.length;
                for (int i = 0; i < len; ++i) {
                    Object obj = arr[i];
                    if (obj == null) {
                        // Null parts are skipped, so ("a", null, 3) logs "a3".
                        continue;
                    }
                    try {
                        util.append(obj);
                    } catch (Exception ignored) {
                    }
                }
                buf = util.toString();
            }
            Log.d(logTag, buf);
        }
    }

    @Override
    public final boolean isDebug() {
        return debugEnabled;
    }

    static {
        StringBuilder append = new StringBuilder("fingerprint-tag:(").append("2.7.0").append(",");
        int i;
        try {
            // With native version 5 the tag becomes "fingerprint-tag:(2.7.0,5)-tag:"; any
            // Throwable from the call gives -1 instead.
            i = Protect.getFPNativeVersion();
        } catch (Throwable th) {
            i = -1;
        }
        append.append(i).append(")-tag:");
        logTag = append.toString();
    }
}
