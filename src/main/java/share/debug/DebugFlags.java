/*
 * Two process-wide mutable boolean switches, both starting false.
 */
package share.debug;

public final class DebugFlags {
    public static boolean traceEnabled = false;
    public static boolean debugEnabled = false;
}
