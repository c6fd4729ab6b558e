/*
 * Drives QR scan login from the scanning device in two steps. qrTokenLogin2 sends the scanned
 * token and, on A00000, stores the parsed QrLoginResult on AccountState. confirmQrLogin then
 * confirms with that result's device id. Both requests carry the cookie from PBUtil and go through
 * the PassportHttpProxy from PassportManager.getStorage. The static fields record when the last
 * attempt ended and re-enable scanning after each answer.
 */
package app.login4;

import account.state.AccountState;
import app.account.PassportHttpProxy;
import app.common.Logger2;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import callbacks.CallbackBridge;
import com.velreren.baselib.utils.NumberUtils;
import device.HttpRequest2;
import device.ResultCallback;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;
import passport.module.PassportApiProvider;

public final class ScanLoginUtils {
    /**
     * Stamped with the wall-clock time on P00908 answers and on failures, but not on A00000.
     */
    public static long lastScanTime = 0;
    /**
     * Set back to true after every answer qrTokenLogin2 receives.
     */
    public static boolean scanEnabled = true;

    public static void confirmQrLogin(final String qrToken, final Callback resultCallback) {
        QrLoginParser.QrLoginResult qrLoginResult = AccountState.Holder.instance.listener;
        // Without a stored result from qrTokenLogin2, the confirmation is sent with an empty
        // device id.
        String tempDeviceId = qrLoginResult != null ? qrLoginResult.deviceId : "";

        ResultCallback<Void> resultHandler = new ResultCallback<Void>() {
            public void onSuccess(Void data) {
                PingbackUtils.sendPingbackUrl("accguard_scan_suc");
                if (resultCallback != null) {
                    // Success reports null; a null resultCallback is tolerated here, unlike in
                    // qrTokenLogin2.
                    resultCallback.onSuccess(null);
                }
            }

            public void onFailed(Object errorMsg) {
                if (resultCallback != null) {
                    resultCallback.onFail(errorMsg);
                }
            }
        };

        HttpRequest2 request = PassportApiProvider.getPassportApi()
                .qrTokenLoginConfirm(qrToken, PBUtil.getCookieQencry(), tempDeviceId);
        request.callback = new CallbackBridge(resultHandler);

        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * resultCallback must be non-null, since every outcome calls it.
     */
    public static void qrTokenLogin2(final String qrToken, final Callback<String> resultCallback) {
        ResultCallback<QrLoginParser.QrLoginResult> resultHandler = new ResultCallback<QrLoginParser.QrLoginResult>() {
            public void onSuccess(QrLoginParser.QrLoginResult data) {
                Logger2.log("ScanOpt", "doOptLoginReal success code is " 
                    + (data != null ? data.code : ""));
                
                if (data != null && "A00000".equals(data.code)) {
                    AccountState.Holder.instance.listener = data;
                    resultCallback.onSuccess(null);
                } else if (data != null && "P00908".equals(data.code)) {
                    resultCallback.onSuccess(data.msg);
                    lastScanTime = System.currentTimeMillis();
                } else {
                    // Other codes and null data go through onFailed, which stamps lastScanTime and
                    // re-enables scanning before the line below sets scanEnabled again.
                    onFailed(data != null ? data.msg : null);
                }
                scanEnabled = true;
            }

            public void onFailed(Object errorMsg) {
                Logger2.log("ScanOpt", "doOptLoginReal fail msg is " 
                    + (errorMsg != null ? errorMsg.toString() : ""));
                resultCallback.onFail(errorMsg);

                lastScanTime = System.currentTimeMillis();
                scanEnabled = true;
            }
        };

        HttpRequest2 request = PassportManager.getApi(IPassportExtraApi.class)
                .qrTokenLogin(
                    qrToken,
                    PBUtil.getCookieQencry(),
                    PackageUtils.getVersionName(PassportManager.getAppContext()),
                    ""
                );
        request.retryCount = 2000;
        request.parser = new QrLoginParser();
        request.callback = resultHandler;

        PassportHttpProxy proxy = (PassportHttpProxy) PassportManager.getStorage();
        proxy.request(request);
    }

    /**
     * Blank or invalid input gives 0; otherwise the whole string goes through NumberUtils.toInt,
     * so "3" gives 3.
     */
    public static int getScanAction(String scanUrl) {
        int action = 0;
        if (!PassportUtils.isInvalidString(scanUrl)) {
            action = NumberUtils.toInt(scanUrl);
            Logger2.log("ScanOpt", "getAuthorizationCallAction : " + action);
        }
        return action;
    }
}
