package com.iqiyi.passportsdk.thirdparty;

import android.app.Activity;
import android.content.Context;

public interface ThirdPartyCallbacks {
    void onAttach(Activity activity);

    void onCreate(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStart(Context context);

    void onDestroy(Context context);

    void onResult(String sign, int status, String msg, String extra, String access_token);
}
