// Stand-in for the Huawei HMS push SDK (not served by any registry): HMS Core is not present, so no
// push token is issued.
package com.huawei.hms.aaid;

import android.content.Context;
import android.util.Log;

public final class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    /** Returns null: without HMS Core there is no token. */
    public String getToken(String appId, String scope) {
        Log.i("HmsPush", "getToken " + scope + ": HMS Core not available, no token");
        return null;
    }
}
