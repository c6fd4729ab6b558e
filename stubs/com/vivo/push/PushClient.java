// Stand-in for the vivo push SDK (not served by any registry): the vivo push service is not
// present, so push is reported unsupported, there is no registration id and state changes fail.
package com.vivo.push;

import android.content.Context;

public final class PushClient {
    /** State reported to IPushActionListener when the vivo push service is not available. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return false;
    }

    /** Null: no registration id was ever issued. */
    public String getRegId() {
        return null;
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }
}
