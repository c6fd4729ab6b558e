/*
 * TimerTask that tries to connect IM push through ImPushServiceManager. Each run first checks for
 * a non-empty device id and a positive app id; if either is missing, it stops the retry task. A
 * successful connect marks the manager started and stops the retry task. A failed connect stops
 * and marks nothing.
 */
package im.push;

import android.text.TextUtils;

import app.zaldaza.AppLog;

import com.iqiyi.pushservice.PushType;

import java.util.TimerTask;

public final class ConnectTask extends TimerTask {
    public final ImPushServiceManager listener;

    public final String deviceId;

    public final int appId;

    public ConnectTask(ImPushServiceManager listener, String deviceId, int appId) {
        this.listener = listener;
        this.deviceId = deviceId;
        this.appId = appId;
    }

    @Override
    public final void run() {
        String deviceId = this.deviceId;
        int appId = this.appId;
        AppLog.logInfo("ImPushServiceManager", "startTryConnectTask run deviceId = " + deviceId + " appid = " + appId);
        // Example: appId 0 or an empty deviceId stops the task without any connect attempt.
        if (!TextUtils.isEmpty(deviceId) && appId > 0) {
            boolean connectResult = listener.connectImPush(listener);

            AppLog.logInfo("ImPushServiceManager", "startTryConnectTask connectImPush result = " + connectResult);
            if (connectResult) {
                listener.setStarted(true);
                listener.stopTryConnectTask(listener);
                AppLog.logInfo("ImPushServiceManager", "onImPushConnected pushType = " + PushType.TIGASE_PUSH.name());
            }
        } else {
            listener.stopTryConnectTask(listener);
        }
    }
}
