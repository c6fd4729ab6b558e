package com.iqiyi.passportsdk.thirdparty;

import android.app.Activity;
import android.content.Context;

/**
 * The third-party login entry the login pages hold (app.dialog.ThirdLoginPresenter implements it):
 * one call per login way, and the auth result the SDK callbacks hand back (sign or uid, login
 * type, nickname or phone, token, expiry).
 */
public interface ThirdPartyCallbacks {
    void loginWithQq(Context context);

    void loginWithWeixin(Activity activity);

    void loginWithSina(Context context);

    void loginWithMobile(Context context);

    void loginWithDouyin(Context context);

    void loginWithIdentity(Context context);

    void onResult(String sign, int status, String msg, String extra, String access_token);
}
