/*
 * Implements the passport extra-API on top of the shared PassportManager state: profile checks and
 * edits, QQ and WeChat profile info, QR scan login, main-device status and contact import. Methods
 * that contact the server build a request and wrap the caller's Callback in a small ResultCallback
 * adapter from this package, which converts the reply later. Flows that open a screen or wait for
 * a broadcast first park their callback in a singleton (LoginState, AccountState,
 * LoginCallbackHolder) or in a registered receiver, so the result can reach it afterwards.
 * notifyFail and notifySuccess are the null-tolerant reporting points that the adapters share.
 */
package passport.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfoNew;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.pexui.editinfo.AvatarUploader;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.login.third.QQAuthActivity;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.video.module.icommunication.Callback;

import account.state.AccountState;
import app.account.PassportHttpProxy;
import app.auth.TipHelper;
import callbacks.CallbackBridge;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.core.CallbackAdapter;
import app.handler.MainHandler;
import app.login4.LoginState;
import app.login4.ScanLoginUtils;
import app.login5.PrefetchSession;
import app.passport.login.PassportUtils;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import auth.httpauth.HttpAuthRequest;
import device.HttpRequest2;
import device.ResultCallback;
import login.match.AccountViewUtils;
import login.thirdparty.LoginCallbackHolder;
import logout.PassportHelper;
import passport.NicknameUpdateCallback;
import passport.PassportRequests;
import passport.ProfileSaveCallback;
import passport.JsonResultCallback;
import player.screen.DanmakuLogger;

public class PassportApiImpl extends AppHolder
{
    /**
     * A null callback is ignored, so adapters can report without their own checks. failMsg is
     * passed through as given, null included.
     */
    public static void notifyFail(Callback<String> callback, Object failMsg) {
        if (callback != null) {
            callback.onFail(failMsg);
        }
    }
    /**
     * Follows the same null rule as notifyFail, but the argument order is reversed: the result
     * comes first and the callback second.
     */
    public static void notifySuccess(String result, Callback callback) {
        if (callback != null)
            callback.onSuccess(result);
    }

    /**
     * Opens the lite account screen only when PassportUtil.isUserInfoGuideOpen() holds and either PassportUtil.isNameDefault() or PassportUtil.isIconDefault()
     * holds. Otherwise it reports success with a null result at once, so callback must be non-null
     * on that path.
     */
    public static void launchLanviRio(PassportExBean bean, Callback callback) {
        boolean loginOrNot = PassportUtil.isUserInfoGuideOpen();
        boolean isValidUsername = PassportUtil.isNameDefault();
        boolean isValidIcon = PassportUtil.isIconDefault();
        if (loginOrNot && (isValidUsername || isValidIcon)) {
            // The callback is wrapped in a CallbackBridge and stored before the screen starts. On
            // this branch it receives no direct reply.
            LoginState.SingletonHolder.INSTANCE.listener = new CallbackBridge(callback);
            boolean landscape = false;
            String title = "";
            String rPage = "";
            String block = "";
            String rSeat = "";
            // With a null bean the defaults stay portrait and empty strings. A non-null bean
            // without a bundle instead turns the four strings into null.
            if (bean != null) {
                title = bean.bundle != null ? bean.bundle.getString("psdk_key_title") : null;
                rPage = bean.bundle != null ? bean.bundle.getString("rpage") : null;
                block = bean.bundle != null ? bean.bundle.getString("block") : null;
                rSeat = bean.bundle != null ? bean.bundle.getString("rseat") : null;

                boolean jumpDefaultNick = false;
                if (bean.bundle != null) {
                    // Bundle.getBoolean returns false for a missing key, so both jump flags
                    // default to false.
                    jumpDefaultNick = bean.bundle.getBoolean("pskd_key_jump_default_nick");
                }

                boolean jumpFromPaopao = false;
                if (bean.bundle != null) {
                    jumpFromPaopao = bean.bundle.getBoolean("psdk_key_lite_jump_from_paopao");
                }

                if (bean.bundle != null) {
                    landscape = bean.bundle.getBoolean("key_landscape", false);
                }

                // These flags are written only when bean is non-null. A null bean leaves any
                // earlier PrefetchSession values in place.
                PrefetchSession prefetchSession = PrefetchSession.InstanceHolder.instance;
                prefetchSession.fromLoginLiteActivityToPaopao = jumpDefaultNick;
                prefetchSession.fromRefreshLiteToPaopao = jumpFromPaopao;
            }
            LanviRioActivity.startLiteLogin(PassportManager.getAppContext(), landscape, title, 34, rPage, block, rSeat, true, false, -1, false, false, -1, false, "");
        } else {
            callback.onSuccess(null);
        }
    }

    @Override
    public final void baiduBind(Bundle paopaoExtBundle, Callback<PassportExBean> callback) {

    }

    /**
     * A null context falls back to the application context. The call then fails early unless the
     * user is logged in.
     */
    @Override
    public final void bindThirdPartyInfo(Context context, int type, Callback<String> callback) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }

        if (!PassportManager.isLoggedIn() || context == null) {
            if (null != callback)
                callback.onFail("not login or context is null");
            return;
        }

        // Every path ends in onFail, and types 1 and 2 give the same message. On these two
        // branches callback is used without a null check, so it must be non-null.
        if (1 == type) {
            DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            callback.onFail("cloud control close or app not install");
        } else if (2 == type) {
            DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            callback.onFail("cloud control close or app not install");
        } else {
            if (null != callback)
                callback.onFail("wrong type");
        }
    }

    @Override
    public final void checkIfNeedGuidForPaopaoAndCallback(PassportExBean paopaoEx, Callback<Void> callback) {
        launchLanviRio(paopaoEx, callback);
    }

    @Override
    public final void checkNeedModifySelfInfo(PassportExBean paopaoEx, Callback<String> callback) {
        // paopaoEx and its bundle must be non-null. getInt gives 0 for a missing key. Results: P90
        // when the freeze time is negative, P91 inside the freeze window, P92 when the guide
        // opens, and P93 otherwise.
        Bundle bundle = paopaoEx.bundle;
        int needModify = bundle.getInt("psdk_key_freeze_time");

        if (needModify < 0) {
            notifySuccess("P90", callback);
            return;
        }
        // A freeze time of 0 skips the window check. The stored time defaults to 0, so a user with
        // no stored time is never inside a window. With 24 hours the window is 24 * 3600 * 1000 =
        // 86,400,000 ms, so a call 10 hours after the stored time returns P91.
        long currentTime = System.currentTimeMillis();
        // the freeze time is given in hours
        if (needModify > 0 && currentTime
                - ScrollBridgeUtil.getLongConfig(0L, "SP_PSDK_LAST_COMPLETE_USERINFO_TIME", PassportUtil.getCurrentUserPrefsName())
                <= needModify * 3600 * 1000L) {
            notifySuccess("P91", callback);
            return;
        }

        boolean loginOrNot = PassportUtil.isUserInfoGuideOpen();
        boolean isValidUsername = PassportUtil.isNameDefault();
        boolean isValidIcon = PassportUtil.isIconDefault();
        if (loginOrNot && (isValidUsername || isValidIcon)) {
            // The callback gets P92 here and is then also passed to launchLanviRio, which
            // stores it for the screen's result.
            notifySuccess("P92", callback);
            // The current time is stored before the screen is launched, which opens a new freeze
            // window whether or not the user completes the screen.
            ScrollBridgeUtil.putLongConfig(currentTime, "SP_PSDK_LAST_COMPLETE_USERINFO_TIME", PassportUtil.getCurrentUserPrefsName());
            LoginState.SingletonHolder.INSTANCE.fromRegisterGuide = false;
            launchLanviRio(paopaoEx, callback);
            return;
        }
        notifySuccess("P93", callback);
    }

    @Override
    public final void customLogin(Bundle paopaoExtBundle, Callback callback) {

    }

    @Override
    public final void doOPTLoginDirect(String uuid, Callback callback) {
        // Confirms the QR login directly, without the throttling that doOptLogin applies.
        ScanLoginUtils.confirmQrLogin(uuid, callback);
    }

    /**
     * Throttles scan logins. A new one starts only after the previous task has ended and more than
     * 1200 ms have passed since lastScanTime. Otherwise it fails with a "too frequent" message.
     */
    @Override
    public final void doOptLogin(String uuid, Callback callback) {
        long current = System.currentTimeMillis();
        boolean enterLogin = true;
        if (!ScanLoginUtils.scanEnabled || current - ScanLoginUtils.lastScanTime <= 1200L) {
            enterLogin = false;
        }

        Logger2.log("ScanOpt", "doOptLogin : isOnceStuffEnd is " + ScanLoginUtils.scanEnabled + " enterLogin is " + enterLogin);
        if (enterLogin) {
            // The flag is cleared before the request goes out, so later calls are refused until
            // something else sets scanEnabled again. For example, with scanning enabled, a call
            // 1000 ms after lastScanTime is refused and one at 1201 ms goes ahead.
            ScanLoginUtils.scanEnabled = false;
            ScanLoginUtils.qrTokenLogin2(uuid, callback);
        } else {
            // callback must be non-null here, because this refusal is not null-checked.
            callback.onFail("授权过于频繁，请稍后重试");
        }
    }

    @Override
    public final void getCityList(Callback<JSONObject> callback) {
        PassportRequests.loadCityList(new JsonCallbackWrapper(callback));
    }

    @Override
    public final void getDeviceProtectStatus(Callback callback) {
        MdeviceApiNew.getDeviceProtectStatus(new DeviceProtectCallback(callback));
    }

    @Override
    public final void getInfoFromQQ(Callback<String> callback) {
        // The QQ and WeChat entry points differ only in their two flags. getInfo passes neither,
        // importInfo sets isImport, and obtain...AuthInfo sets returnJson.
        startQqAuth(callback, false, false);
    }

    @Override
    public final void getInfoFromWx(Callback<String> callback) {
        startWxAuth(callback, false, false);
    }

    @Override
    public final boolean ifgoAuthrization(String uuid) {
        // Only scan actions 2 and 0 need authorization. Any other value returns false.
        int type = ScanLoginUtils.getScanAction(uuid);
        return type == 2 || type == 0;
    }

    /**
     * Sends the import with the current auth cookie. The reply goes through JsonResultCallback to
     * ContactsCallback.
     */
    @Override
    public final void importContacts(String file, Callback callback) {
        ContactsCallback contactsCallback = new ContactsCallback(callback);
        IPassportExtraApi extraApi = PassportManager.getApi(IPassportExtraApi.class);
        String authCookie = PBUtil.getCookieQencry();
        HttpRequest2 request = extraApi.importContacts(authCookie, file);
        // The reply callback is attached before the request reaches the proxy, so the reply has a
        // handler when it returns.
        request.callback = new JsonResultCallback(contactsCallback, 0);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    @Override
    public final void importInfoFromQQ(Callback<String> callback) {
        startQqAuth(callback, false, true);
    }

    @Override
    public final void importInfoFromWx(Callback<String> callback) {
        startWxAuth(callback, false, true);
    }

    @Override
    public final boolean isBirthDefault() {
        return PassportUtil.isBirthDefault();
    }

    @Override
    public final boolean isGenderDefault() {
        return PassportUtil.isGenderDefault();
    }

    @Override
    public final boolean isIconDefault() {
        return PassportUtil.isIconDefault();
    }

    @Override
    public final boolean isIntroDefault() {
        return PassportUtil.isIntroDefault();
    }

    @Override
    public final void isMdevice(Callback callback) {
        // Answers from the cached device info when it has a master. Otherwise it requests the
        // info, and MdeviceInfoCallback caches a valid reply. callback must be non-null on both
        // paths.
        MdeviceInfoNew mDeviceInfo = AccountState.Holder.instance.deviceInfo;
        if (mDeviceInfo != null) {
            MdeviceInfoNew.MasterBean master = mDeviceInfo.master;
            if (master != null) {
                callback.onSuccess(master.status);
                return;
            }
        }

        MdeviceApiNew.getMdeviceInfo(new MdeviceInfoCallback(callback));
    }

    @Override
    public final boolean isNameDefault() {
        return PassportUtil.isNameDefault();
    }

    @Override
    public final boolean isProvinceOrCityDefault() {
        // Returns true when either the PROVINCE or the CITY config for the current user reads
        // false.
        return !ScrollBridgeUtil.getBooleanConfig("PROVINCE", PassportUtil.getCurrentUserPrefsName(), true)
                || !ScrollBridgeUtil.getBooleanConfig("CITY", PassportUtil.getCurrentUserPrefsName(), true);
    }

    @Override
    public final void loginAndBind(String bundleInfo, Callback callback) {

    }

    /**
     * The QqAuthCallback is parked in LoginCallbackHolder before QQAuthActivity starts, so that
     * the activity's outcome can reach it. When checkSupportState fails, this method never calls
     * callback.
     */
    public final void startQqAuth(Callback<String> callback, boolean returnJson, boolean isImport) {
        if (PassportHelper.checkSupportState()) {
            QqAuthCallback authCallback = new QqAuthCallback(callback, this, returnJson, isImport);
            LoginCallbackHolder.instance.callback = authCallback;
            Context context = PassportManager.getAppContext();
            Intent intent = new Intent(context, QQAuthActivity.class);
            intent.setFlags(268435456);
            context.startActivity(intent);

        } else {
            DanmakuLogger tracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            PassportManager.getAppContext();
        }
    }

    @Override
    public final void modifyUserIcon(String iconPath, final Callback<String> callback) {
        // Flow: check the auth cookie, upload the file, parse the returned picture URL, and send
        // modify-icon only if the URL differs from the current user's icon. Every exit reports
        // through notifyFail or notifySuccess, so callback may be null.
        String authCookie = PBUtil.getCookieQencry();
        if (PassportUtils.isInvalidString(authCookie)) {
            Logger2.log("passportModule", "authCookie is null");
            notifyFail(callback, "authCookie is null, need login");
        } else {
            AvatarUploader.uploadAvatar(iconPath, authCookie, new ResultCallback() {
                @Override
                public void onFailed(Object failMsg) {
                    // The upload's own failure message is dropped, and callers receive null.
                    notifyFail(callback, null);
                }

                @Override
                public void onSuccess(Object result) {
                    JSONObject jsonObj = (JSONObject) result;
                    String iconUrl = AvatarUploader.parsePicUrl(String.valueOf(jsonObj));
                    boolean iconUrlIsEmpty = PassportUtils.isInvalidString(iconUrl);
                    if (iconUrlIsEmpty) {
                        notifyFail(callback, "upload failed");
                        Logger2.log("passportModule", "upload return iconUrl is empth");
                    } else {
                        String userIconUrl = PassportManager.getCurrentUser().getLoginResponse().icon;

                        // An unchanged URL needs no server call. Success is then reported with
                        // null, not the empty string that IconUploadCallback sends.
                        if (iconUrl.equals(userIconUrl)) {
                            notifySuccess(null, callback);
                            Logger2.log("passportModule", "iconUrl is the same with the user");
                        } else {
                            // backupValue is null here, so a failed modify sets LoginState's token
                            // to null.
                            PassportRequests.modifyIcon(iconUrl, new IconUploadCallback(iconUrl, null, callback));
                        }
                    }
                }
            });
        }

    }

    @Override
    public final void modifyUsername(String userName, final Callback<String> callback) {
        // Empty or unchanged names stop early. Otherwise only the name is sent, with the other
        // fields as empty strings and 0, and UsernameModifyCallback updates the cached user on
        // success.
        boolean empty = PassportUtils.isInvalidString(userName);
        if (empty) {
            notifyFail(callback, "userName is null");
        } else {
            String cacheUserName = PassportManager.getCurrentUser()
                .getLoginResponse().uname;
            if (userName.equals(cacheUserName)) {
                notifySuccess("", callback);
                Logger2.log("passportModule", "userName is equal with the User");
            } else {
                PassportRequests.updateUserInfo(userName, "", "", "", "", "", 0, new UsernameModifyCallback(userName, callback));
            }
        }

    }

    public final void startWxAuth(Callback<String> callback, boolean returnJson, boolean isImport) {
        // The receiver is registered before the auth request is sent, so a code broadcast that
        // arrives right after sending still finds it.
        WxCodeReceiver receiver = new WxCodeReceiver(callback, this, returnJson, isImport);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PassportManager.getAppContext());
        IntentFilter intentFilter = new IntentFilter("IPassportAction.BroadCast.GET_WX_CODE");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        boolean authResult = PassportHelper.sendWeixinAuth();

        // A failed send reports onFail(null) at once, and a null callback is skipped.
        if (!authResult && null != callback) {
            callback.onFail(null);
        }

        Logger2.log("passport_extraModule", "obtainInfoFromWx, authResult : " + authResult);
    }

    @Override
    public final void obtainQqAuthInfo(Callback<String> callback) {
        startQqAuth(callback, true, false);
    }

    @Override
    public final void obtainWxAuthInfo(Callback<String> callback) {
        startWxAuth(callback, true, false);
    }

    @Override
    public final void onAuthorizationResult(int resultCode, Callback callback) {
        // With resultCode -1 it reports the stored authorization's loginInfo when the action is 2
        // or 0, and null when nothing is stored. Any other code reports null. With -1 and any
        // other action, callback is never called. callback must be non-null.
        if (resultCode == -1) {
            AuthorizationCall auth = LoginState.SingletonHolder.INSTANCE.authorization;
            if (auth == null) {
                callback.onSuccess(null);
                return;
            }

            if (auth.action == 2 || auth.action == 0) {
                callback.onSuccess(auth.loginInfo);
                return;
            }
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * The callback is stored in account state before the phone account screen
     * opens.
     */
    @Override
    public final void openMainDevice(Callback<String> callback) {
        AccountState.Holder.instance.settings = callback;
        AccountViewUtils.startPhoneAccountActivity(PassportManager.getAppContext(), 43, null);
    }

    @Override
    public final void ott_token_bind(final String uuid, final Callback callback) {
        PassportRequests.bindOttToken(uuid, new CallbackAdapter(callback, 3));
    }

    @Override
    public final void sendBaiduAtoken() {
        // Skips the request when the user is not logged in and on EMUI devices. Otherwise the
        // reply goes to BaiduTokenCallback.
        if (!PassportManager.isLoggedIn() || PassportUtils.isEmui()) {
            Logger2.log("sendBaiduAtoken", "华为手机不调generate_opt接口");
        } else {
            HttpAuthRequest.generateOpt(1, new BaiduTokenCallback());
        }
    }

    @Override
    public final void updatePersonalInfo(String nickname, String sign, String birthInfo, String region, String avatar, String genderAlgorithm, Callback<String> callback) {
        // Sends the same updateInfoPaopao request as updateUserData, using the current auth
        // cookie. The reply chain differs: here it is NicknameUpdateCallback over
        // StringCallbackWrapper, which requires a non-null callback.
        StringCallbackWrapper stringCallbackWrapper = new StringCallbackWrapper(callback);
        IPassportExtraApi extraApi = PassportManager.getApi(IPassportExtraApi.class);
        String authcookie = PBUtil.getCookieQencry();
        HttpRequest2 request = extraApi.updateInfoPaopao(authcookie, nickname, sign, birthInfo, region, avatar, genderAlgorithm);
        request.callback = new NicknameUpdateCallback(stringCallbackWrapper, nickname, sign, birthInfo, region, avatar, genderAlgorithm);
        PassportHttpProxy proxy = (PassportHttpProxy) PassportManager.getStorage();
        proxy.request(request);
    }

    @Override
    public final void updateUserData(String nickname, String sign, String birthInfo, String region, String avatar, String genderAlgorithm, Callback<String> callback) {
        // The reply chain here is ProfileSaveCallback over UserDataCallback, which tolerates a
        // null callback.
        UserDataCallback userDataCallback = new UserDataCallback(callback);
        IPassportExtraApi extraApi = PassportManager.getApi(IPassportExtraApi.class);
        String authCookie = PBUtil.getCookieQencry();
        HttpRequest2 req = extraApi.updateInfoPaopao(authCookie, nickname, sign, birthInfo, region, avatar, genderAlgorithm);
        req.callback = new ProfileSaveCallback(userDataCallback, nickname, sign, birthInfo, region, avatar, genderAlgorithm);
        PassportHttpProxy proxy = (PassportHttpProxy) PassportManager.getStorage();
        proxy.request(req);
    }

    /**
     * Receives the WeChat code broadcast that startWxAuth registers it for. The callback is held
     * by a SoftReference and may be cleared before the code arrives. In that case notifySuccess
     * and notifyFail drop the result, and ProfileUpdateCallback receives null.
     */
    public final class WxCodeReceiver extends BroadcastReceiver {
        public final PassportApiImpl mPassportExtraApi;
        public final SoftReference<Callback<String>> mSRCallback;
        public final boolean mReturnJson;
        public final boolean mImport;

        public WxCodeReceiver(Callback callback, PassportApiImpl passportExtra, boolean returnJson, boolean isImport) {
            this.mPassportExtraApi = passportExtra;
            this.mSRCallback = new SoftReference<>(callback);
            this.mReturnJson = returnJson;
            this.mImport = isImport;
        }

        @Override
        public final void onReceive(Context context, final Intent intent) {
            // Deliveries off the main thread are reposted through MainHandler.ReceiverTask. The
            // work below runs only on the main looper.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            } else {
                // The receiver unregisters itself on its first main-thread delivery, so each
                // receiver handles one result.
                LocalBroadcastManager.getInstance(PassportManager.getAppContext()).unregisterReceiver(this);
                if (intent != null) {
                    String wxCode = intent.getStringExtra("code");
                    String errCode = intent.getStringExtra("wx_error_code");
                    String errMsg = intent.getStringExtra("wx_error_msg");

                    // JSON mode reports the three extras as a JSON string even when the code is
                    // empty or an error is present. Android's JSONObject.put with a null value
                    // leaves that key out.
                    if (this.mReturnJson) {
                        JSONObject wxAuthInfo = new JSONObject();

                        try {
                            wxAuthInfo.put("code", wxCode);
                            wxAuthInfo.put("wx_error_code", errCode);
                            wxAuthInfo.put("wx_error_msg", errMsg);
                        } catch (JSONException ex) {
                            ExceptionUtils2.reportException(ex);
                        }

                        String result = String.valueOf(wxAuthInfo);
                        Logger2.log("passport_extraModule", "obtain wxAuthInfo  Success");
                        notifySuccess(result, this.mSRCallback.get());
                        return;
                    }

                    // Outside JSON mode a non-empty code is exchanged for profile info through
                    // loadThirdPartyInfo with type 29. The import flag is passed on to
                    // ProfileUpdateCallback.
                    boolean isInvalidCode = PassportUtils.isInvalidString(wxCode);
                    if (!isInvalidCode) {
                        Logger2.log("passport_extraModule", "GetWxCodeReceiver wxCode is received");
                        Callback<String> callback = this.mSRCallback.get();
                        PassportRequests.loadThirdPartyInfo(29, "", "", wxCode, new ProfileUpdateCallback(this.mPassportExtraApi, callback, 29, this.mImport));
                        return;
                    }
                }

                // Reached when the intent is null or, outside JSON mode, when the code is empty.
                // JSON mode then reports success with an empty string. Otherwise a toast shows the
                // auth error, and the same text is sent as the failure.
                Logger2.log("passport_extraModule", "intent is null or wxCode is null");
                if (this.mReturnJson) {
                    Logger2.log("passport_extraModule", "obtain wxAuthInfo failed");
                    notifySuccess("", this.mSRCallback.get());
                } else {
                    String authResult = PassportManager.getAppContext().getString(R.string.psdk_auth_err);
                    TipHelper.showToast(PassportManager.getAppContext(), authResult);
                    notifyFail(this.mSRCallback.get(), authResult);
                }
            }
        }
    }
}
