/*
 * Handles the IM logout result, where failures are only logged. On success it logs the time taken
 * since the given start and marks the IM database as not ready. It also sets the red-dot-cleared
 * flag to false through ImSessionUtils, dispatches an unread change of 0 and sends a push message
 * update.
 */
package app.im.login;

import app.debug.EvvolioLog;
import app.im.model.NotifyHelper;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.im.core.utils.ImDbNameUtils;

import lock.LockHolder;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.velreren.context.QyContext;

public final class LogoutCallback implements HCLogin.LoginCallback {
    /**
     * A System.nanoTime value; the difference is divided by 1e6 to give milliseconds, so 5,000,000
     * ns logs as 5.0 ms.
     */
    public final long startTime;

    public LogoutCallback(final long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final void onError(final HCLogin.ResultCode errorCode) {
        EvvolioLog.errorWithTag("IMLoginUtils", "logoutIMServer failure: " + errorCode);
    }

    @Override
    public final void onSuccess() {
        EvvolioLog.info("IMLoginUtils", "logoutIMServer success!");
        final float timeDelta = (System.nanoTime() - this.startTime) / 1e6f;
        EvvolioLog.debugWithTag("IMLoginUtils", "logoutIMServer cost " + timeDelta + "ms");
        ImDbNameUtils.databaseReady = false;
        // Reading the field makes sure the lock holder is initialized
        final ReentrantReadWriteLock lock = LockHolder.lock;
        com.iqiyi.im.core.utils.ImSessionUtils.setRedDotCleared(QyContext.getAppContext(), false);
        NotifyHelper.dispatchUnreadChanged(0, false);
        NotifyHelper.sendPushMsg(false, false);
    }
}
