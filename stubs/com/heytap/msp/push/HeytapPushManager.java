// Stand-in for the Heytap (OPPO) push SDK (not served by any registry): the Heytap push service is
// not present, so push is reported unsupported and registration calls back without a register id.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    /** Result code of a registration that could not reach the Heytap push service. */
    public static final int CODE_SERVICE_NOT_AVAILABLE = -2;

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onRegister(CODE_SERVICE_NOT_AVAILABLE, null, "Heytap push service not available", null);
    }

    public static void unRegister() {
        Log.i("HeytapPush", "unRegister: Heytap push service not available, nothing registered");
    }
}
