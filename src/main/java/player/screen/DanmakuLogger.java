/*
 * Static helpers send danmaku diagnostics to ErrorReporter under the DANMAKU tag and to
 * ConfigCenter, and swallow any exception they raise so logging never interrupts the caller; two
 * instance methods return fixed answers.
 */
package player.screen;

import android.text.TextUtils;

import app.crash.task.ConfigCenter;
import app.download3.AppUtils;
import logging.ErrorReporter;

public class DanmakuLogger {

    public static void logInfo(String msg, String info) {
        try {
            if (!TextUtils.isEmpty(info)) {
                ErrorReporter.log("DANMAKU", msg, AppUtils.formatSafely("%s", info));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * With arguments, info is used as a format pattern; with none, info is logged as is, and only
     * when it is not empty.
     */
    public static void logFormat(String msg, String info, Object... obj) {
        try {
            if (obj.length > 0) {
                ErrorReporter.log("DANMAKU", msg, AppUtils.formatSafely(info, obj));
            } else if (!TextUtils.isEmpty(info)) {
                ErrorReporter.log("DANMAKU", msg, info);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void reportError(Exception e) {
        try {
            ConfigCenter.getInstance().reportError(e, "danmaku", "[danmaku]", "6", "");
            // Logs the two arguments through "%s:%s", so a message "timeout" becomes ":timeout",
            // and an empty message becomes ":unknown biz error".
            logFormat("[danmaku]", "%s:%s", "",
                    TextUtils.isEmpty(e.getMessage()) ? "unknown biz error" : e.getMessage());
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    /**
     * Returns "1" for exactly three pingback names and "" for any other, including null.
     */
    public String getPageFlag(String pingbackName) {
        if ("PSDK_CUCC_PREFETCH_DOUBLE_ANDROID".equals(pingbackName)) {
            return "1";
        }

        if ("passport_user_info_edit_new_page".equals(pingbackName)) {
            return "1";
        }

        return "remove_user_info_edit_progress".equals(pingbackName) ? "1" : "";
    }

    public boolean apply(Object o) {
        return true;
    }
}
