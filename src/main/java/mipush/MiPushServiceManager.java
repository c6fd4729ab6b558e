/*
 * Registers the app with the Mi Push SDK using the app id and key held on the shared instance,
 * then installs a logger for that SDK. Both fields must be set before start is called.
 */
package mipush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import app.zaldaza.AppLog;
import login.MiPushLogger;

public final class MiPushServiceManager {
    private static final String TAG = "MiPushServiceManager";
    public static final MiPushServiceManager instance = new MiPushServiceManager();
    public String appId;
    public String appKey;

    public static void start(Context context) {
        AppLog.logInfo(TAG, "startWork");
        MiPushServiceManager miPushServiceManager = instance;
        String appId = miPushServiceManager.appId;
        String appKey = miPushServiceManager.appKey;
        // When either value is null or empty, start logs an error and returns without registering
        // or setting the logger.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            AppLog.logError(TAG, "miStartWork param error");
            return;
        }
        AppLog.logInfo(TAG, "MiPushClient registerPush");
        MiPushClient.registerPush(context, appId, appKey);
        AppLog.logInfo(TAG, "MiPushClient setLogger");
        Logger.setLogger(context, new MiPushLogger());
    }
}
