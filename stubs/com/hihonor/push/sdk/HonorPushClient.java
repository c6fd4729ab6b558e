// Stand-in for the Honor push SDK (not served by any registry): the Honor push service is not
// present, so push is reported unsupported and a token request fails.
package com.hihonor.push.sdk;

import android.content.Context;
import android.util.Log;

public final class HonorPushClient {
    /** Error code of a token request that could not reach the Honor push service. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = -2;

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void init(Context context, boolean autoInitToken) {
        Log.i("HonorPush", "init: Honor push service not available");
    }

    public void getPushToken(HonorPushCallback callback) {
        callback.onFailure(ERROR_SERVICE_NOT_AVAILABLE, "Honor push service not available");
    }
}
