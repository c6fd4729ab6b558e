/*
 * Logs an incoming push packet and forwards it to KPush.INSTANCE.dispatchMessage unless the
 * payload is null or blank, in which case only a log line is written. The gid and both flags are
 * forwarded, while mid appears only in the log.
 */
package app.push.usecase;

import app.zaldaza.AppLog;

import com.iqiyi.commom.KPush;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class PushMessageDispatcher {

    public static void dispatchMsg(long pullId, int type, @Nullable String raw, long mid, long gid, boolean primaryFlag, boolean secondaryFlag) {
        String tag = "IHandlePacket";
        AppLog.logInfo(tag, "dispatchMsg, appId: " + type + ", pushId: " + pullId + ", pl: " + raw + ", ts: " + mid);
        if (raw == null || StringsKt.isBlank(raw)) {
            AppLog.logInfo(tag, "dispatchMsg message null");
            return;
        }
        KPush.INSTANCE.dispatchMessage(pullId, type, raw, gid, primaryFlag, secondaryFlag);
    }
}
