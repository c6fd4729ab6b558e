/*
 * Wraps the verification center SDK for the passport login. initVerifySdk sets debug mode and
 * configures the SDK with the application context, channel key and fixed ids, initOnCreate passes
 * it the activity, user id and fingerprint, and startVerification opens a "login-password"
 * verification with an automatic captcha type. Each SDK call runs inside catch Throwable, so
 * errors are reported and logged instead of reaching the caller.
 */
package app.auth;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.iqiyi.qyverificationcenter.QYVerificationCenter;
import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

import java.util.HashMap;

import app.account.ParamsEncrypt;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.passport.util.PBUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import cupid.union.CupidUnionUtils;
import device.ResultCallback;
import org.velreren.context.QyContext;

public final class VerifyCenterHelper {

    public static void initOnCreate(PassportBaseActivity passportBaseActivity) {
        Logger2.info("PBVerifyUtils-->", "initVerify initOnCreate");
        try {
            // Errors here, including non-Exception throwables, are reported and logged, and the
            // activity continues.
            QYVerificationCenter.initData(passportBaseActivity, PBUtil.getUserId4(),
                    CupidUnionUtils.getFingerprint());
        } catch (Throwable th) {
            ExceptionUtils2.reportThrowable(th);
            Logger2.info("PBVerifyUtils-->", th.getMessage());
        }
    }

    public static void initVerifySdk() {
        Logger2.info("PBVerifyUtils-->", "initVerify start");
        try {
            // Without a login manager the SDK is left unconfigured and the method returns
            // silently.
            if (PassportManager.getLoginManager() == null) {
                return;
            }
            String appChannelKey = QyContext.getAppChannelKey();
            // SDK debug mode follows Logger2's debug setting.
            QYVerificationCenter.setIsDebug(Logger2.isDebugEnabled());
            QYVerificationCenter.init((Application)
                            PassportManager.getAppContext(), "929",
                    appChannelKey, "02023921010000000000");
        } catch (Throwable th) {
            ExceptionUtils2.reportThrowable(th);
            Logger2.info("PBVerifyUtils-->", th.getMessage());
        }
    }

    public static void startVerification(Context context, String str, String str2,
                                         ResultCallback<String> resultCallback, String str3) {
        HashMap hashMap = new HashMap();
        PassportManager.getLoginManager().getClass();
        // These ptid and agentType values match the ones passed to init in initVerifySdk.
        hashMap.put("ptid", "02023921010000000000");
        PassportManager.getLoginManager().getClass();
        hashMap.put("agentType", "929");
        hashMap.put("product", "native");
        Handler mainHandler = PassportUtils.mainHandler;
        // The username is added, base64-encoded, unless the stored flag equals 1 and only if str3
        // is valid; an unset flag reads as 0, so the username is sent by default.
        if (1 != ScrollBridgeUtil.getIntConfig(0,
                "remove_slide_verify_center_username_params",
                "com.iqiyi.passportsdk.SharedPreferences") && !PassportUtils.isInvalidString(str3)) {
            hashMap.put("username", ParamsEncrypt.base64Encode(str3));
        }
        try {
            // str is the token and str2 the device fingerprint; dark mode follows the given
            // context's night mode.
            QYVerificationCenter.verification(new VerifiyConfig.Bulider().setDfp(str2)
                    .setToken(str)
                    .setDarkMode(PassportUtils.isNightMode(context)).setCallType(2).setCaptchaType("auto")
                    .setExtraParams(hashMap).setScene("login-password").createVerifiyConfig(), new VerifyCallBack() {
            });
        } catch (Throwable th) {
            ExceptionUtils2.reportThrowable(th);
            Logger2.info("PBVerifyUtils-->", th.getMessage());
            // A thrown SDK error reaches the caller as onFailed with a null argument.
            resultCallback.onFailed(null);
        }
    }
}
