/*
 * Gives the passport module its name and a bean interface that answers nothing. getDataFromModule
 * yields null for every bean, and sendDataToModule fails every call. All of the module's behaviour
 * is left to the abstract calls below, which a concrete subclass must implement. Calls that return
 * a value answer synchronously, while the others report through a Callback or PassportCallback
 * passed in.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import device.HttpRequest2;
import passport2.ServiceConfig;

/**
 * Base of the passport module: the module API (IPassportApiV2 and the further calls that
 * PassportModuleV2 implements) on a bean-driven module. PassportModule2 routes the passport beans
 * to those calls; a bean of another module gets no data here.
 */
public abstract class PassportModule extends BaseCommunication<ModuleBean> implements IPassportApiV2 {

    @Override
    public String getModuleName() {
        // The name callers use to reach this module; it must stay equal to what they address.
        return "passport";
    }

    @Override
    public <V> V getDataFromModule(ModuleBean bean) {
        // Null for every bean at this level, so a data query through the bean interface gets no
        // data unless a subclass overrides this.
        return null;
    }

    @Override
    public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
        // Each bean sent here fails with a null argument; with a null callback the call does
        // nothing.
        if (callback != null) {
            callback.onFail(null);
        }
    }

    /**
     * None of these methods are called from this class.
     */
    public abstract void gotoAuthorization(Context context, String uid, String nickname, int followState, String qyid);
    public abstract void onAuthorizationResult(int agree, Callback callback);
    public abstract void startAuthorizaActivityForResult(Context context, int requestCode, String uid, String nickname);
    public abstract void startBindPhone(Context context, Callback<String> callback);
    public abstract void startPollingCheckLogin(String token, String rpage, Callback<String> callback);
    public abstract void stopPollingCheckLogin();
    /**
     * Listeners added here are removed one at a time by removeLoginChangeListener and all at once
     * by clearLoginChangeListenerList.
     */
    public abstract void addLoginChangeListener(PassportCallback callback);
    public abstract void setOnLoginSuccessListenerForScan(Callback callback);
    public abstract void cancelAuthFromScan(String token);
    public abstract void getLoginScanUrl(Callback<String> callback);
    public abstract void getVipInfoFromBoss(Callback callback);
    public abstract boolean isSecondVerifyTransferUser();
    public abstract void getCurrentLoginWayAsync(Context context, Callback callback);
    public abstract void getMobileLoginInfoAsync(Context context, Callback callback);
    public abstract Bundle getMobileLoginKey();
    public abstract void clearMobileTokenCache(String token);
    public abstract boolean isNeedBindPhone();
    public abstract void prefetchMobilePhone(Context context, Callback callback);
    public abstract boolean isGalvaVanSuccess();
    public abstract void initBaiduSapi();
    public abstract void loginWithSuccessCallbackByFullScreen(Context context, Callback<String> callback);
    /**
     * Overloaded: this form takes no cookie and no callback, while the next form takes both.
     */
    public abstract void loginByAuth();
    public abstract void loginByAuth(String authCookie, Callback callback);
    public abstract String getLogoutCode();
    public abstract void initNonSenseVerify();
    public abstract void setVipDialogResource(String source);
    public abstract void setLogoutReasonMap(String reasonMap);
    public abstract String getLastUserName();
    public abstract void show(Context context, String loginFrom, String subLoginFrom);
    public abstract boolean isLoginFromSp();
    public abstract void setChangeDeviceStatus(boolean canChange);
    public abstract boolean isSupportMobileOneKeyLogin();
    public abstract void pingbackAuthcookie(String authcookie, String oldAuthCookie);
    public abstract boolean isInsecure_account();
    public abstract void setInsecure_account();
    public abstract void setSkipCheckSign();
    /**
     * addLog, getLogQueue and getLogs form one group: entries go in as strings and come back
     * either as a LinkedList or as a single string.
     */
    public abstract void addLog(String log);
    public abstract LinkedList<String> getLogQueue();
    public abstract String getLogs();
    public abstract String getSportVipDeadline();
    public abstract String getSportVipSurplus();
    public abstract String getTennisVipDeadline();
    public abstract String getVipDeadlineByType(String vipType);
    public abstract UserInfo.VipListBean getVipInfoByType(String vipType);
    public abstract String getFunVipDeadline();
    public abstract boolean isFunVIPSuspendedTem();
    public abstract boolean isFunVipExpired();
    public abstract boolean isTennisVIPSuspendedTem();
    public abstract boolean isTennisVipExpired();
    public abstract boolean isSportVIPSuspendedTem();
    public abstract boolean isSportVipExpired();
    public abstract boolean isGetVipFailed();
    public abstract boolean isVipSuspendedByType(String vipType);
    public abstract boolean isFunVipSuspended();
    public abstract boolean isFunVipSuspendedForever();
    public abstract boolean isTennisVipSuspended();
    public abstract boolean isTennisVipSuspendedForever();
    public abstract boolean isSportVipSuspendedForever();
    public abstract boolean isSportVipSuspended();
    public abstract boolean isVipInfoGetFailed();
    public abstract boolean isBasicVip();
    public abstract String getValidVipType();
    public abstract boolean isBaijinVipNew();
    public abstract boolean isDowngradeUserInfo();
    public abstract long getCookieUpdateStamp();
    public abstract UserInfo cloneUserInfo();
    public abstract String getGender();
    public abstract String getUserBirth();
    public abstract String getUserPhone();
    public abstract String getUserAreaCode();
    public abstract boolean isVipAuthRenewByType(String vipType);
    public abstract String getValidVipTypeName();
    public abstract String appendForH5(String url);
    public abstract void appendForPost(TreeMap<String, String> map);
    public abstract void baiduBind(Bundle bundle, Callback callback);
    public abstract void loginAndBind(String loginInfo, Callback callback);
    public abstract void ott_token_bind(String token, Callback callback);
    public abstract void bindThirdPartyInfo(Context context, int actionId, Callback<String> callback);
    public abstract String getIsNewUserInfo();
    public abstract void setModifyPwdCall();
    public abstract boolean isIconAuditing();
    public abstract boolean isNicknameAuditing();
    public abstract boolean isNeedModifyUserIcon();
    public abstract boolean isNeedModifyUserName();
    public abstract int getUserNeedPerfectItemNum();
    public abstract String getQC005();
    public abstract void renewAuthcookie(String authCookie, Callback callback);
    public abstract String getLoginVcodeUrl(boolean isSmsType);
    public abstract String getPwdLoginVcodeUrl(boolean isSmsType);
    public abstract String getSendSmsVcodeUrl(boolean isSmsType);
    public abstract String getRegisterVcodeUrl(boolean isSmsType);
    public abstract void judgeHotLoginResponCode(String code, String actionType);
    public abstract void judgeLastLoginTypeForWelcomePage(Callback<JSONObject> callback);
    public abstract void updateUserInfoFromOrderMessage(Bundle bundle);
    /**
     * Overloaded further down with a config key and a login scene placed before the callback.
     */
    public abstract void loginAndSuccessCallback(Context context, Callback<String> callback);
    public abstract void getOptLoginKey(Bundle bundle, Callback<String> callback);
    public abstract void openLiteLoginPage(Context context, Bundle bundle);
    public abstract void openLoginForMiniProgram(Context context, Callback callback, String jsonStr);
    public abstract void setVerificationState(int verificationState);
    public abstract void checkAuthCookieAvailable(Callback<PassportExBean> callback);
    public abstract void refreshPassportSwitchInfo();
    public abstract void requestKeyValue();
    public abstract void startVerifyByPassport(Context context, Bundle bundle, Callback<String> callback);
    public abstract String getValueFromPassport(String key);
    public abstract void showDelayLogoutDialog(boolean isCallLogout);
    public abstract void queryVerificationState(Callback callback);
    public abstract void queryVerificationStateLogic(boolean tryOnLogined, Callback callback);
    public abstract boolean isMobileNetworkEffect(int operator);
    public abstract void isMdevice(Callback callback);
    public abstract void sendBaiduAtoken();
    /**
     * Takes device.HttpRequest2, the type imported in this file.
     */
    public abstract void request(HttpRequest2 request);
    public abstract void modifyUsername(String newName, Callback<String> callback);
    public abstract void authFingerForPay(String orderCode, Callback<String> callback);
    /**
     * Unlike most calls here, the callback comes first and the value second;
     * getConcurrentDevicesFromPassport follows the same order.
     */
    public abstract void updateBusinessStatus(Callback<String> callback, int status);
    public abstract void openModifyBriefIntroDialog();
    public abstract void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback);
    public abstract void regFingerAndLogout(Activity activity);
    public abstract void regFingerForPay(Callback<String> callback);
    public abstract void getBindInfo(Callback callback);
    public abstract void getConcurrentDevicesFromPassport(Callback<String> callback, int loginServiceCode);
    public abstract void triggerLoginFeedback(Bundle bundle);
    public abstract void loginAndSuccessCallback(Context context, String configKey, int loginScene, Callback<String> callback);
    /**
     * Receives the ServiceConfig and a PassportCallback, where other calls take a module Callback.
     */
    public abstract void init(Context context, ServiceConfig config, PassportCallback callback);
    public abstract void setPrefetchPhoneNum(String phone);
    public abstract void modifyUserIcon(String url, Callback<String> callback);
    public abstract void openH5Url(String title, String url);
    /**
     * The youth password calls differ in how they report: checkSetYouthPwd gives a Boolean,
     * setYouthPwd and modifyYouthPwd give a String, and verifyYouthPwd gives a JSONObject.
     */
    public abstract void checkSetYouthPwd(Callback<Boolean> callback);
    public abstract void setYouthPwd(String pwd, Callback<String> callback);
    public abstract void modifyYouthPwd(String oldPwd, String newPwd, Callback<String> callback);
    public abstract void verifyYouthPwd(String pwd, Callback<JSONObject> callback);
    public abstract void queryAppealStatus(Callback<JSONObject> callback);
    public abstract void notifyYouthModel(boolean youth);
    public abstract void upgradeAuthcookie(String authcookie);
    public abstract int getRequestCode();
    public abstract void logoutFinger();
    public abstract void handleLogoutInfo();
    public abstract void crossBridgeLogin(String token, Callback<String> callback);
    public abstract void authentication(Callback<PassportExBean> callback);
    public abstract void modifyUserIconAndNick(Bundle bundle, Callback<String> callback);
    public abstract String getFromPlug();
    public abstract void updateUserInfoAfterPay();
    public abstract void abnormalPingback(String rpage, String block, String code, String msg, String api);
    /**
     * Raw Callback parameters, as here, carry no declared result type.
     */
    public abstract void authAndUpdateUserInfo(Callback callback);
    public abstract void changeAccount();
    public abstract void checkBusinessStatus(Callback<Integer> callback);
    public abstract void checkCanGuideRegisterFigner(Callback callback);
    public abstract void checkFingerLogin();
    public abstract boolean checkFingerSupportPay();
    public abstract void checkIfNeedGuidForPaopaoAndCallback(PassportExBean passportExBean, Callback callback);
    public abstract void clearLoginChangeListenerList();
    public abstract void customLogin(Bundle bundle, Callback callback);
    public abstract String getApi();
    public abstract void getAtokenAndPhone(Callback callback);
    public abstract void getAuthResultFromAuthPage(Context context, Bundle bundle, Callback<String> callback);
    public abstract String getBaseLineAgentType();
    public abstract long getDefaultVipLongDeadline();
    public abstract void getDeviceProtectStatus(Callback callback);
    public abstract void getInfoFromQQ(Callback<String> callback);
    public abstract void getInfoFromWx(Callback<String> callback);
    public abstract JSONObject getLastLoginInfoForMy();
    public abstract int getLastLoginTypeForWelcomePage();
    public abstract String getLastNonSensitiveUserPhoneNumWithAreaCode();
    public abstract String getPtid();
    public abstract JSONObject getUserPendantCoreInfo();
    public abstract String getUserPendantIconUrl();
    public abstract String getUserPendantInfo();
    public abstract int getVerificationState();
    public abstract String getVipStatusByType(String vipType);
    public abstract String getXAuthCookie();
    public abstract boolean hasPartLastLoginWay();
    public abstract void importContacts(String contacts, Callback callback);
    public abstract void importInfoFromQQ(Callback<String> callback);
    public abstract void importInfoFromWx(Callback<String> callback);
    public abstract boolean isBaiduSdkLogin();
    public abstract boolean isLogoutDialogShow();
    public abstract boolean isPassportInitSuccess();
    public abstract boolean isReThirdLoginLast();
    public abstract boolean isSportVipAutoRenew();
    public abstract boolean isSupportFingerLogin();
    public abstract boolean launchWechatForSubScription(String params);
    public abstract void openMainDevice(Callback<String> callback);
    public abstract void prefetchMobileToken(Context context, Callback<String> callback);
    public abstract void registerCallbackForPaopaoPublic(Callback<Void> callback);
    public abstract void removeLoginChangeListener(PassportCallback callback);
    public abstract void sendLoginFailedPingback(String rpage, String api, String code, String msg);
    public abstract void sendMobilePingback(int operator, String errorMsg, int status, int step);
    public abstract void setMobileAccessCode(String accessCode);
    public abstract void setOnLoginSuccessListener(Callback callback);
    public abstract void setPrefetchPhoneNumSuccess(boolean success);
    public abstract void showLoginRewardDialog(Activity activity);
    public abstract void showMobileLoginDialogAsync(Context context);
    public abstract void silentLogin();
    public abstract void verifyStrangeLogin(Callback callback);
}
