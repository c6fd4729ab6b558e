/*
 * Snapshot of DebugLog.enabled taken once, at class initialization; later setEnabled calls leave
 * debugEnabled unchanged.
 */
package debug;

public final class LogConfig {
    public static final boolean debugEnabled = DebugLog.enabled;
}
