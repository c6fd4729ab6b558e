// Stand-in for the verification center (slide captcha) SDK (not served by any registry): the
// verification service is not present, so nothing is initialised and a verification request fails,
// which the caller reports as a failed verification.
package com.iqiyi.qyverificationcenter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

public final class QYVerificationCenter {
    private static final String TAG = "QYVerificationCenter";

    public static void setIsDebug(boolean debug) {
        Log.i(TAG, "setIsDebug(" + debug + "): verification service not available");
    }

    public static void init(Application application, String agentType, String channelKey, String ptid) {
        Log.i(TAG, "init: verification service not available, agentType " + agentType + " not registered");
    }

    public static void initData(Context context, String userId, String dfp) {
        Log.i(TAG, "initData: verification service not available, nothing stored");
    }

    public static void verification(VerifiyConfig config, VerifyCallBack callBack) {
        throw new IllegalStateException("verification service not available, scene " + config.scene);
    }
}
