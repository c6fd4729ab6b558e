// Stand-in for the Tencent QQ connect SDK (not served by any registry): QQ is not installed and the
// SDK is not present, so sign-in and sharing report an error through the listener (nobody is
// signed in, nothing is shared) and no QQ result ever comes back to onActivityResultData.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    /** UiError code: QQ is not installed and the QQ service is not reachable. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -1;
    /** UiError code: the app has not declared that the user granted the privacy permission. */
    public static final int ERROR_PERMISSION_NOT_GRANTED = -2;
    /** UiError code: a call that needs a signed-in user was made without one. */
    public static final int ERROR_NOT_SIGNED_IN = -3;

    private static volatile boolean permissionGranted;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        Log.i("QQConnect", "result " + requestCode + " not handled: QQ is not installed");
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(unavailable("login"));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(unavailable("shareToQQ"));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(unavailable("shareToQzone"));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    private UiError unavailable(String call) {
        if (!permissionGranted) {
            return new UiError(ERROR_PERMISSION_NOT_GRANTED, call + ": privacy permission not granted", null);
        }
        return new UiError(ERROR_QQ_NOT_AVAILABLE, call + ": QQ is not installed", "app " + token.getAppId());
    }
}
