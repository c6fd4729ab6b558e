/*
 * Holds static flags for IM features and a helper for request failures. Both feature flags start
 * null and are read together from shared preferences, defaulting to false, the first time either
 * getter runs; later calls return the cached values. reportRequestError throws a RuntimeException
 * only when debugMode is set, and otherwise at most prints the stack trace.
 */
package app.im2;

import app.debug.EvvolioLog;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;
import http2.HttpResponse2;
import org.velreren.context.QyContext;
import org.velreren.net.NetLog;
import org.velreren.net.Request;

public final class ImFeatureFlags {

    public static Boolean groupCreateEnabled;
    public static Boolean messageCenterEntranceEnabled;
    public static boolean debugMode;

    /**
     * In debug mode the message collects the URL, the response's content length and its reason
     * text, and is logged through NetLog. The thrown exception then carries the URL as its message
     * and e as its cause. A null response simply skips the two response details.
     */
    public static void reportRequestError(final Request request, final HttpResponse2 response,
            final Exception e) {
        if (debugMode) {
            final StringBuilder msg = new StringBuilder(
                    "Meeting Exception, crash only under debug mode.");
            msg.append("\nurl = ").append(request.getUrl());
            if (response != null) {
                final String content = response.reason;
                msg.append("\ncontent length = ").append(response.contentLength);
                if (content != null) {
                    msg.append("\ncontent = ").append(content);
                }
            }
            NetLog.log(msg.toString());
            throw new RuntimeException(request.getUrl(), e);
        } else {
            if (NetLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isMessageCenterEntranceEnabled() {
        // Both flags are loaded here, so a later isGroupCreateEnabled call finds its flag already
        // set and skips the preference read.
        if (messageCenterEntranceEnabled == null) {
            messageCenterEntranceEnabled = SharedPrefsHelper
                    .getBoolean(QyContext.getAppContext(), "key_im_messageCenterEntranceEnabled",
                            false);
            groupCreateEnabled = SharedPrefsHelper
                    .getBoolean(QyContext.getAppContext(), "key_im_groupCreateEnabled",
                            false);
        }
        if (DebugLog.enabled) {
            EvvolioLog.infoVarargs("EvvolioHelper", "isMessageCenterEntranceEnabled:",
                    messageCenterEntranceEnabled);
        }
        return messageCenterEntranceEnabled;
    }

    public static boolean isGroupCreateEnabled() {
        if (groupCreateEnabled == null) {
            messageCenterEntranceEnabled = SharedPrefsHelper
                    .getBoolean(QyContext.getAppContext(), "key_im_messageCenterEntranceEnabled",
                            false);
            groupCreateEnabled = SharedPrefsHelper
                    .getBoolean(QyContext.getAppContext(), "key_im_groupCreateEnabled",
                            false);
        }
        if (DebugLog.enabled) {
            EvvolioLog
                    .infoVarargs("EvvolioHelper", "isGroupCreateEnabled:", groupCreateEnabled);
        }
        return groupCreateEnabled;
    }
}
