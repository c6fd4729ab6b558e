// Stand-in for the China Unicom one-tap login SDK (not served by any registry): the operator
// gateway cannot be reached without the SDK, so a token request ends with no answer (null), which
// the caller treats as a failed prefetch, and no token is ever cached.
package com.unicom.online.account.shield;

import android.content.Context;
import android.util.Log;

public final class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    private volatile String appId;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.appId = appId;
    }

    public void cuGetTokenLoop(int tries, int timeoutMillis, ResultListener listener) {
        Log.i("CuccAuth", "cuGetTokenLoop " + appId + ": China Unicom gateway not available");
        listener.onResult(null);
    }

    public void clearCache() {
        Log.i("CuccAuth", "clearCache: no token cached");
    }
}
