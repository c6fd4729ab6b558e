package login;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

import app.zaldaza.AppLog;

/**
 * Hands the Xiaomi push SDK's log lines to the app log (set by MiPushServiceManager.start).
 */
public final class MiPushLogger implements LoggerInterface {

    @Override
    public void log(String content) {
        AppLog.logInfo("MiPushLogger", content);
    }
}
