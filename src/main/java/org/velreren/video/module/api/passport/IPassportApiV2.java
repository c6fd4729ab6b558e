/*
 * Declares the passport calls other modules use. Getters for the user, cookies and VIP state
 * return their answer at once. Login pages, the logout dialog, OTP login, scan-token and cookie
 * checks and third-party auth info answer through a Callback instead. Several VIP checks take a
 * vipType string so that one method covers each kind, beside fixed checks for particular kinds.
 * requestFromPassport takes a serviceId with a Bundle as a general entry point.
 */
package org.velreren.video.module.api.passport;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/**
 * The passport module as other modules call it (ModuleManager.getModule("passport", ...)): the
 * signed-in user, the VIP state, login and logout, and the third-party authorisations.
 */
public interface IPassportApiV2 {
    boolean isLogin();

    UserInfo getCurrentUser();

    String getUserId();

    String getEncUserId();

    String getUserName();

    String getUserIcon();

    String getUserSelfIntro();

    long getUserRegTime();

    String getAuthcookie();

    /**
     * Returns the cookie for the given domain, while getAuthcookie above takes no domain.
     */
    String getCookieByDomain(String domain);

    int getLoginType();

    String getAgentType();

    String getSimOperator();

    int userPhoneAndSimPhoneState();

    boolean ifgoAuthrization(String nickname);

    boolean isVipValid();

    boolean isVipSuspended();

    /**
     * The by-type checks here and below take the vipType as a String, unlike the fixed checks such
     * as isHuangjinVip further down.
     */
    boolean isVipVaildByType(String vipType);

    boolean isVipExpiredByType(String vipType);

    /**
     * Returns all VIP types as one String, not as a list.
     */
    String getAllVipTypes();

    String getVipLevel();

    String getVipLevelByType(String vipType);

    String getVipDeadline();

    String getVipSurplusDayByType(String vipType);

    String getValidVipSurplus();

    boolean isValidVipAutoRenew();

    long getLongestDefaultVipDeadline();

    /**
     * Returns the nested UserInfo.VipListBean type for the default VIP.
     */
    UserInfo.VipListBean getDefaultVipInfo();

    boolean isHuangjinVip();

    boolean isBaiyinVip();

    boolean isPlatinumVip();

    boolean isDiamondVip();

    boolean isTaiwanVip();

    boolean isSportVip();

    boolean isTennisVip();

    boolean isStudentVip();

    boolean isFunVip();

    /**
     * Both lite-page calls take a raw Callback, so the signature does not fix the type of the
     * result.
     */
    void openLiteWithSuccessCancelCallback(Context context, Bundle bundle, Callback callback);

    void openLiteLoginPageWithSuccessCallback(Context context, Bundle bundle, Callback callback);

    void showLogoutDialog(Context context, Callback callback);

    /**
     * The overload below adds a Bundle; both take popupGuide.
     */
    void logout(boolean popupGuide);

    void logout(boolean popupGuide, Bundle bundle);

    boolean isIconAuditing();

    void doOptLogin(String otpcode, Callback callback);

    void doOPTLoginDirect(String otpcode, Callback callback);

    void chargeScanTokenType(String token, Callback<JSONObject> callback);

    void checkWebviewCookie(String webviewCookie, Callback<String> callback);

    void obtainWxAuthInfo(Callback<String> callback);

    void obtainQqAuthInfo(Callback<String> callback);

    void obtainSimRealPhonePreMsg(Callback<String> callback);

    void launchWXSubscription(String params, Callback<String> callback);

    void setCurrentUser(UserInfo userInfo);

    boolean isEmailActivite();

    boolean isMainlandVip();

    boolean isBaijinVip();

    boolean isVipExpired();

    boolean isVipSuspendedNow();

    boolean isVipSuspendedForever();

    void setVipSuspendNormal();

    void setCommonInfoChangeCallback(Callback<String> callback);

    void requestFromPassport(int serviceId, Bundle bundle, Callback<String> callback);

    /** The user still has the default avatar. */
    boolean isNeedModifyUserIcon();

    /** The user still has the default nickname. */
    boolean isNeedModifyUserName();

    /** Opens the profile-completion page when the user's info still needs it; the answer goes to the callback. */
    void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback);
}
