// Stand-in for the China Mobile one-tap login SDK (not served by any registry): the operator
// gateway cannot be reached without the SDK, so every request ends with no answer (null), which the
// caller treats as a failed prefetch or login.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.util.Log;

public final class AuthnHelper {
    private static final AuthnHelper INSTANCE = new AuthnHelper();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        Log.i("CmccAuth", "getPhoneInfo " + appId + ": China Mobile gateway not available");
        listener.onGetTokenComplete(null);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        Log.i("CmccAuth", "loginAuth " + appId + ": China Mobile gateway not available");
        listener.onGetTokenComplete(null);
    }
}
