/*
 * Declares the passport_extra calls: third-party binding and profile import from QQ and Wx, login
 * by custom bundle, OTP or token binding, device protection and main-device queries, and profile
 * edits. Results arrive through a Callback, except for ifgoAuthrization, which returns a boolean,
 * and sendBaiduAtoken, which takes and returns nothing.
 */
package org.velreren.video.module.api.passport;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.video.module.icommunication.Callback;

/**
 * The "passport_extra" module as other modules call it (ModuleManager.getModule("passport_extra",
 * IPassportExtraApiV2.class)): third-party binding and profile import, device and authorization calls.
 */
public interface IPassportExtraApiV2 {
    void baiduBind(Bundle paopaoExtBundle, Callback<PassportExBean> callback);
    void bindThirdPartyInfo(Context context, int type, Callback<String> callback);
    void checkIfNeedGuidForPaopaoAndCallback(PassportExBean paopaoEx, Callback<Void> callback);
    /**
     * checkNeedModifySelfInfo, doOptLogin, doOPTLoginDirect, ifgoAuthrization and the two obtain
     * AuthInfo calls have the same shapes on IPassportApiV2, though the login calls name their
     * String uuid here and otpcode there.
     */
    void checkNeedModifySelfInfo(PassportExBean paopaoEx, Callback<String> callback);
    void customLogin(Bundle paopaoExtBundle, Callback callback);
    void doOPTLoginDirect(String uuid, Callback callback);
    void doOptLogin(String uuid, Callback callback);
    void getDeviceProtectStatus(Callback callback);
    void getInfoFromQQ(Callback<String> callback);
    void getInfoFromWx(Callback<String> callback);
    boolean ifgoAuthrization(String uuid);
    void importContacts(String file, Callback callback);
    void importInfoFromQQ(Callback<String> callback);
    void importInfoFromWx(Callback<String> callback);
    void isMdevice(Callback callback);
    void loginAndBind(String bundleInfo, Callback callback);
    void modifyUserIcon(String iconPath, Callback<String> callback);
    void modifyUsername(String userName, Callback<String> callback);
    void obtainQqAuthInfo(Callback<String> callback);
    void obtainWxAuthInfo(Callback<String> callback);
    void onAuthorizationResult(int resultCode, Callback callback);
    void openMainDevice(Callback<String> callback);
    void ott_token_bind(String uuid, Callback callback);
    void sendBaiduAtoken();
}
