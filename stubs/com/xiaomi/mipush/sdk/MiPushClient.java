// Stand-in for the Xiaomi push SDK (not served by any registry): the Xiaomi push service is not
// present, so registration never yields a registration id and no message is ever delivered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public final class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId + ": Xiaomi push service not available, no registration id");
    }

    public static void unregisterPush(Context context) {
        Logger.log("unregisterPush: Xiaomi push service not available, nothing registered");
    }
}
