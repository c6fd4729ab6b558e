/*
 * Applies a configuration object to the fingerprint SDK by copying its parts into static fields of
 * other classes: the storage object goes into FileLogUtils, the async poster into asyncPost, and
 * the logger into FpDebugLog. The device info and server URL go into DownloadKeysHelper and
 * DfpUrlConfig. setFpConfig may run many times, and each call replaces any part that is non-null.
 * The device-info step runs only the first time it gets non-null info, because it sets
 * DownloadKeysHelper.enabled and later calls see that flag. Exceptions are caught and logged
 * rather than thrown.
 */
package com.velreren.security.fingerprint.wrapper;

import android.content.Context;

import androidx.annotation.Keep;

import com.velreren.baselib.utils.FileLogUtils;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;
import com.velreren.security.fingerprint.wrapper.schedule.IFingerPrintAsyncPost;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import app.fingerprint3.FingerprintApplication;
import download.keys.DownloadKeysHelper;
import security.dfp.DfpUrlConfig;

@Keep
public class FingerPrintDelegate {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    public static final FingerPrintDelegate ourInstance = new FingerPrintDelegate();

    /** Runs the SDK's background work (collecting, requesting); set by setFpConfig. */
    public static IFingerPrintAsyncPost asyncPost;

    public static FingerPrintDelegate getInstance() {
        return ourInstance;
    }

    /**
     * 初始化 可以多次调用的
     */
    public void setFpConfig(Context context, FpConfigure configure) {
        try {
            // This is set before the configure check, so a null configure still updates the
            // application context. A null context throws here, and the catch below only logs it.
            FingerprintApplication.appContext = context.getApplicationContext();
            if (configure != null) {
                IFingerPrintSp fingerPrintSp = configure.getFingerPrintSp();
                if (fingerPrintSp != null) {
                    FileLogUtils.fingerPrintSp = fingerPrintSp;
                }
                IFingerPrintAsyncPost asyncPost = configure.getAsyncPost();
                if (asyncPost != null) {
                    FingerPrintDelegate.asyncPost = asyncPost;
                }
                // A null log keeps the current one.
                FpDebugLog.setFpLog(configure.getFingerPrintLog());
                IFingerPrintInfo deviceInfo = configure.getDeviceInfo();
                init(deviceInfo);
            }
        } catch (Throwable e) {
            FpDebugLog.log(e);
        }
    }

    /**
     * 初始化
     */
    private void init(final IFingerPrintInfo info) {
        if (info == null) {
            return;
        }
        // The flag is set before the URL and info are stored, so a second call with a different
        // info object is ignored, not merged.
        if (DownloadKeysHelper.enabled) {
            FpDebugLog.log("请勿多次初始化 Do not initialize multiple times");
            return;
        }
        DownloadKeysHelper.enabled = true;

        DfpServerUrlEnum dsue = DfpServerUrlEnum.DEFAULT;
        try {
            if (info.getServerUrl() != null) {
                dsue = info.getServerUrl();
            }
        } catch (Throwable e) {
            FpDebugLog.log(e);
        }
        // An info whose getServerUrl returns null or throws leaves DfpServerUrlEnum.DEFAULT in
        // place.
        DfpUrlConfig.serverUrlEnum = dsue;

        DownloadKeysHelper.fingerPrintInfo = info;
        SensitiveApi.init();
    }


}
