package app.common;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import debug.DebugLog;

/**
 * Log front end of the passport, share and IM code, plus the small string helpers those callers
 * use next to it. Logcat output follows the switch of {@link DebugLog}.
 */
public final class Logger2 {

    private static final int MAX_SHORT_LENGTH = 100;

    /** Two clicks closer together than this count as one double tap. */
    private static final long FAST_CLICK_INTERVAL_MS = 500L;

    private static long lastClickTime;

    /** Set once the user has come back from the WeChat login page. */
    public static boolean backFromWechat;

    /** When WeChat was last launched for a login, in milliseconds. */
    public static long wechatLaunchTime;

    private Logger2() {
    }

    public static boolean isDebug() {
        return DebugLog.enabled;
    }

    public static boolean isDebugEnabled() {
        return isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    /** True when called again within {@link #FAST_CLICK_INTERVAL_MS} of the last click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** A stored phone number is plain text when it holds digits only. */
    public static boolean isPlainText(String s) {
        if (isEmpty(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String stringOf(Object obj) {
        return String.valueOf(obj);
    }

    /** Keeps at most the first 100 characters, for pingback fields. */
    public static String shorten(String s) {
        if (s == null || s.length() <= MAX_SHORT_LENGTH) {
            return s;
        }
        return s.substring(0, MAX_SHORT_LENGTH);
    }

    public static long parseLong(String s) {
        if (isEmpty(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Group ids travel as text; an empty or non-numeric one becomes 0 (no group). */
    public static long parseGroupId(String groupId) {
        return parseLong(groupId);
    }

    /** Strips the service part of an address ("id@service/resource" gives "id"). */
    public static String parseId(String address) {
        if (address == null) {
            return null;
        }
        int at = address.indexOf('@');
        return at < 0 ? address : address.substring(0, at);
    }

    /** Share types without a channel list of their own get the default channels. */
    public static boolean needsDefaultChannels(String shareType) {
        return isEmpty(shareType);
    }

    public static void log(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void c(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void debug(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void logDebug(String tag, Object... msgs) {
        print(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void info(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void logInfo(String tag, Object... msgs) {
        print(Log.INFO, tag, msgs);
    }

    public static void error(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    public static void logError(String tag, Object... msgs) {
        print(Log.ERROR, tag, msgs);
    }

    public static void logValue(String msg, Object value) {
        print(Log.DEBUG, "PassportSDK", new Object[]{msg, value});
    }

    public static void debugFormat(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void logFormat(String format, Object... args) {
        print(Log.DEBUG, format, args);
    }

    public static void logResult(boolean success, boolean offline, String type, int code, String uid) {
        print(Log.INFO, "PassportLogout", new Object[]{"success is ", success, ", offline is ", offline,
                ", type is ", type, ", code is ", code, ", uid is ", uid});
    }

    /**
     * A first argument holding a format pattern is formatted with the rest; otherwise it is the tag
     * and the rest are joined into the message.
     */
    private static void print(int priority, String tagOrFormat, Object[] msgs) {
        if (!isDebug()) {
            return;
        }
        String tag = "PassportSDK";
        String text;
        if (tagOrFormat != null && tagOrFormat.contains("%") && msgs != null && msgs.length > 0) {
            try {
                text = String.format(tagOrFormat, msgs);
            } catch (RuntimeException e) {
                text = tagOrFormat + DebugLog.joinArgs(msgs);
            }
        } else {
            tag = isEmpty(tagOrFormat) ? tag : tagOrFormat;
            text = msgs == null ? "" : DebugLog.joinArgs(msgs);
        }
        Log.println(priority, tag, text);
    }
}
