package app.chat.util;

/**
 * Holds the startup-trace flag: ChatUtils.deliverTrace sets it once a slow startup error was seen,
 * and the regular startup trace is then no longer reported.
 */
public final class ViewSizeUtil {
    public static boolean startupErrorSeen;
}
