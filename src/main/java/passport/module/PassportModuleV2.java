/*
 * Acts as the passport module's public entry point for other modules, on top of PassportModule. It
 * answers login-state and VIP-status queries, launches login and verification pages, and drives
 * QR-scan login, mobile number prefetch, youth-mode password requests and WebView cookie sync.
 * Most queries read the current UserInfo and its LoginResponse from PassportManager. Most remote
 * calls build an HttpRequest2, attach a callback adapter and hand it to the PassportHttpProxy
 * returned by PassportManager.getStorage(). Flows that must report back later first park a
 * ThrottledTask in PrefetchSession's single loginSuccessTask slot, or a callback in a LoginState
 * field, so a newer call replaces a pending one. Two inner receivers deliver local-broadcast
 * results to callbacks held in this instance's fields.
 */
package passport.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialog.LogoutPopManager;

import org.velreren.android.coreplayer.utils.CupidAdTool;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.zalvofen.api.HttpAuthApi;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.share.helper.IdlLibVerifier;

import devicemanage.YouthModeCallback;

import app.account.CommonParams;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.auth.AuthChecker;
import app.auth.JsonUtil;
import app.auth.LogBuffer;
import app.auth.LoginModuleHelper;
import app.auth.VerifyCenterHelper;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.common.Logger2;
import app.download.task.CubeErrorRunnable;
import app.download.task.DashSaveOrLoginTask;
import app.executor.SdkUtils;
import app.handler.MainHandler;
import app.login4.LoginManager;
import app.login4.LoginState;
import app.login4.ThrottledTask;
import app.login5.AuthCallbackAdapter;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.galvavan.MobileLoginHelper;
import app.passport.UserManager;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.passport.trace.LoginStatState;
import app.passport.trace.LoginStatistics;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.share.psdk.PosterShareCallback;
import app.share.psdk.YouthApiCallback;
import youth.YouthResultCallback;
import app.pushregister.PushCallback;
import app.account2.AccountRequests;
import app.account2.CallbackAdapter;
import auth.httpauth.HttpAuthRequest;
import finger.FingerSupportChecker;
import account.finger.UafResponseCallback;
import logoutdialog.LogoutDialogHelper;
import device.HttpRequest2;
import device.ResultCallback;
import fingerprint.FingerprintPrefs;
import fingerprint.KeystoreInitTask;
import logout.PassportHelper;
import login.DualResultCallback;
import network2.NetworkTypeUtils;
import passport.DispatchCallback;
import callbacks.CallbackBridge;
import passport.login.MobileTokenCallback;
import passport.login.LoginGuideChecker;
import passport.login.OtherLoginHelper;
import passport.login.PushCheckCallback;
import passport2.ActionListener;
import passport2.ServiceConfig;
import passport.account2.AccountManager;
import passport.account2.AuthCallback;
import player.screen.DanmakuLogger;
import app.share.GroupTaskRequestUtils;
import login.response.LoginDataParser;
import zalvofen.signcheck.SignChecker;
import app.viewhistory.HistoryUploadCallback;
import otp.BaseConfig;
import app.component.VerifyState;
import zalvofen.ZalvofenSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.video.module.api.passport.IPassportExtraApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.registry.RegistryJsonBuilder;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PassportModuleV2 extends PassportModule {
    /**
     * Subscribe-flow state: launchWXSubscription sets both fields only when a callback was given
     * and the launch succeeded, and WxSubscribeReceiver reads them when its broadcast arrives.
     */
    public Callback<String> wxSubscribeCallback;
    public WxSubscribeReceiver wxSubscribeReceiver;
    /**
     * Mini-program login state, set by openLoginForMiniProgram before the login activity starts
     * and read by MiniProgramLoginReceiver; each new call replaces both fields.
     */
    public Callback miniProgramCallback;
    public MiniProgramLoginReceiver miniProgramReceiver;

    public PassportModuleV2() {
    }

    /**
     * Shared launcher for the lite login page, used by the openLite* methods. The context falls
     * back first to PassportManager's app context, then to QyContext's, so a null argument still
     * yields a usable context when either is set. With a bundle, every launch option is read from
     * it with the defaults shown. Without one, fixed defaults are passed and only actionId comes
     * from the caller.
     */
    public static void startLiteLoginActivity(Context context, Bundle bundle, Callback callback, int actionId) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }
        if (context == null) {
            context = QyContext.getAppContext();
        }
        // A null callback makes this flag true; it is passed through to startLiteLogin unchanged.
        // openLiteLoginPage always passes null here, so it always sets the flag.
        boolean freash = callback == null;
        if (bundle != null) {
            // When a bundle is present, the action comes from its "actionid" entry (default 1) and
            // the actionId argument is not read; only the no-bundle branch below uses actionId.
            int actionid = bundle.getInt("actionid", 1);
            String statisticsKey = bundle.getString("title");
            String rpage = bundle.getString("rpage");
            String rseat = bundle.getString("rseat");
            String block = bundle.getString("block");
            int darkOrNight = bundle.getInt("KEY_CHANGE_UI_DARK_LIGHT", -1);
            Handler mainHandler = PassportUtils.mainHandler;
            boolean skipIqiyiAuth = false;
            // Guarded so that any RuntimeException while reading this flag leaves it false instead
            // of aborting the launch.
            try {
                skipIqiyiAuth = bundle.getBoolean("key_skip_iqiyi_auth", false);
            } catch (RuntimeException ignore) {

            }
            boolean forceLandscape = bundle.getBoolean("key_landscape", false);
            boolean pageJumpEditInfo = bundle.getBoolean("KEY_PAGE_JUMP_EDIT_INFO", false);
            boolean noSupportRole = bundle.getBoolean("KEY_GUIDE_USER_INFO_AFTER_LOGIN", false);
            boolean useTransPage = bundle.getBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
            boolean padNew = bundle.getBoolean("USE_NEW_PAD_LOGIN_PAGE", false);
            int theme = bundle.getInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", -1);
            String themeUrl = bundle.getString("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL", "");
            // Written to the shared PrefetchSession before the activity starts, and it stays there
            // until a later launch with a bundle writes it again.
            PrefetchSession.InstanceHolder.instance.pageJumpEditInfo = pageJumpEditInfo;
            LanviRioActivity.startLiteLogin(context, forceLandscape, statisticsKey, actionid, rpage, block, rseat, freash, skipIqiyiAuth, darkOrNight, noSupportRole, useTransPage, theme, padNew, themeUrl);
        } else {
            // No-bundle defaults: portrait, empty statistics strings, -1 for the dark/light mode
            // and for the theme, and every optional feature flag off.
            LanviRioActivity.startLiteLogin(context, false, "", actionId, "", "", "", freash, false, -1, false, false, -1, false, "");
        }
    }

    @Override
    public boolean ifgoAuthrization(String nickname) {
        return getPassportExtraModule().ifgoAuthrization(nickname);
    }

    @Override
    public void gotoAuthorization(Context context, String uid, String nickname, int followState, String qyid) {
    }

    @Override
    public void onAuthorizationResult(int agree, Callback callback) {
        getPassportExtraModule().onAuthorizationResult(agree, callback);
    }

    @Override
    public void startAuthorizaActivityForResult(Context context, int requestCode, String uid, String nickname) {
    }

    @Override
    public String getEncUserId() {
        return PBUtil.getEncUid2();
    }

    /**
     * Has three outcomes: logged out gives onFail("logout"), an account that already has a phone
     * gives onFail("bound"), and otherwise the bind dialog opens. The callback is dereferenced on
     * the first two paths, so callers pass a non-null one.
     */
    @Override
    public void startBindPhone(Context context, Callback<String> callback) {
        if (!PassportManager.isLoggedIn()) {
            callback.onFail("logout");
        } else if (!PassportUtils.isInvalidString(PBUtil.getPhone())) {
            callback.onFail("bound");
        } else {
            // LoginState.registerCallback holds one callback, which startVerifyByPassport also
            // writes, so starting either flow replaces a callback the other one left pending.
            LoginState.SingletonHolder.INSTANCE.registerCallback = callback;
            RegistryJsonBuilder builder = new RegistryJsonBuilder(1, 193);
            builder.addBizParams("actionid", "3");
            MsgDialogActivity.launchMessage(context, builder.build(), false);
        }
    }

    /**
     * Starts QR-login polling for a scanned token. The precondition failures (a null callback
     * returns silently, no network, missing token or rpage) are checked before any request is
     * made. The successful path stores the source page on PrefetchSession and starts the
     * token-login request chain.
     */
    @Override
    public void startPollingCheckLogin(String token, String rpage, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        Context context = PassportManager.getAppContext();
        Handler mainHandler = PassportUtils.mainHandler;
        // No-network and bad-parameter cases are reported through onSuccess with a JSON object
        // holding only a "msg" entry, so callers must inspect the payload rather than rely on
        // onFail.
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            JSONObject result = new JSONObject();
            JsonUtil.putSafely("msg", "网络未开启", result);
            callback.onSuccess(result.toString());
            return;
        }
        // Both the token and rpage must be valid; if either is blank the else branch below answers
        // with a "msg" JSON through onSuccess.
        if (!PassportUtils.isInvalidString(rpage) && !PassportUtils.isInvalidString(token)) {
            Bundle bundle = new Bundle();
            bundle.putString("rpage", rpage);
            AuthCookieCallback authCookieCallback = new AuthCookieCallback(callback);
            // record the statistics parameters of the scan page
            String statRpage = PassportUtils.getSafeString(bundle, "rpage");
            if (!PassportUtils.isInvalidString(statRpage)) {
                PrefetchSession.InstanceHolder.instance.srcRpage = statRpage;
            }
            String block = PassportUtils.getSafeString(bundle, "block");
            if (!PassportUtils.isInvalidString(block)) {
                PrefetchSession.InstanceHolder.instance.srcBlock = block;
            }
            String rseat = PassportUtils.getSafeString(bundle, "rseat");
            if (!PassportUtils.isInvalidString(rseat)) {
                PrefetchSession.InstanceHolder.instance.rseat = rseat;
            }
            // The main-thread handler is put on VerifyState before the request starts, so the
            // polling chain already has it when its callbacks run.
            VerifyState.handler = PassportUtils.mainHandler;
            // PushCallback carries the token together with the cookie adapter, so the follow-up
            // polling steps can reuse the token.
            PassportRequests.qrIsTokenLogin2(token, new PushCallback(token, authCookieCallback));
        } else {
            JSONObject result = new JSONObject();
            JsonUtil.putSafely("msg", "参数异常", result);
            callback.onSuccess(result.toString());
            return;
        }
    }

    @Override
    public void stopPollingCheckLogin() {
        // Only clears VerifyState's active flag; this method cancels no request itself.
        VerifyState.setActive(false);
    }

    @Override
    @Deprecated
    public void addLoginChangeListener(PassportCallback callback) {
        // Null callbacks are ignored and the list is created on first use. ArrayList.add accepts
        // the same listener twice, so a double registration is stored twice.
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        if (callback == null) {
            return;
        }
        if (session.loginChangeListeners == null) {
            session.loginChangeListeners = new ArrayList<>();
        }
        session.loginChangeListeners.add(callback);
    }

    @Override
    public void setOnLoginSuccessListenerForScan(Callback callback) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // Occupies the same loginSuccessTask slot as the other login-with-callback methods, so
        // whichever method ran last owns the pending result.
        ThrottledTask task = new LoginTimeoutWaitTask(callback);
        PrefetchSession.InstanceHolder.instance.loginSuccessTask = task;
    }

    @Override
    public void cancelAuthFromScan(String token) {
        IPassportApi api = PassportApiProvider.getPassportApi();
        PassportManager.getLoginManager();
        // "929" is the same agent type string that getAgentType returns.
        HttpRequest2 request = api.cancelAuthFromScan("929", token);
        // A shrunk result callback (mlkit_vision_face.k0, not in the tree; nothing reads the cancel result) was set here.
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        Logger2.log("passportModule", "cancel auth from QR scan");
    }

    @Override
    public void getLoginScanUrl(Callback<String> callback) {
        if (callback == null) {
            return;
        }
        Context context = PassportManager.getAppContext();
        Handler mainHandler = PassportUtils.mainHandler;
        if (!NetworkTypeUtils.isNetworkConnected(context)) {
            JSONObject result = new JSONObject();
            JsonUtil.putSafely("msg", "网络未开启", result);
            callback.onSuccess(result.toString());
            return;
        }
        // The user callback is wrapped twice: NetworkErrorCallback adapts it, and
        // DualResultCallback in mode 1 receives the token-generation result.
        NetworkErrorCallback networkErrorCallback = new NetworkErrorCallback(callback);
        // Requests a fresh login token with "0" and two empty strings as the first three
        // arguments.
        PassportRequests.qrGenLoginToken2("0", "", "", new DualResultCallback(networkErrorCallback, 1));
    }

    @Override
    @Deprecated
    public void getVipInfoFromBoss(Callback callback) {
        // Logged-out users get onFail(null) right away. Otherwise the VIP fetch runs against the
        // current LoginResponse, and VipCheckCallback relays its result.
        if (!PassportManager.isLoggedIn()) {
            callback.onFail(null);
            return;
        }
        UserInfo.LoginResponse loginResponse = PassportManager.getCurrentUser().getLoginResponse();
        LoginManager.getInstance();
        VipCheckCallback vipCheckCallback = new VipCheckCallback(loginResponse, callback);
        PassportLoginManager.getInstance().fetchVipInfo(false, loginResponse, true, vipCheckCallback);
    }

    @Override
    public boolean isSecondVerifyTransferUser() {
        return PBUtil.isSecondVerifyPending();
    }

    @Override
    public void getCurrentLoginWayAsync(Context context, Callback callback) {
        // Runs on the shared background executor, so the callback is not invoked on the calling
        // thread as part of this call.
        GroupTaskRequestUtils.runInBackground(new DashSaveOrLoginTask(OtherLoginHelper.INSTANCE, context, callback, 1));

    }

    @Override
    public void getMobileLoginInfoAsync(Context context, Callback callback) {
        // A logged-in user gets a failure with a null payload and no background work is queued;
        // only logged-out users start the lookup.
        if (PassportManager.isLoggedIn()) {
            failCallback(callback, null);
            Logger2.log("PassportModuleV2-->", "getMobileLoginInfoAsync return ,current login");
            return;
        }
        Logger2.log("PassportModuleV2-->", "getMobileLoginInfoAsync");
        GroupTaskRequestUtils.runInBackground(new CubeErrorRunnable(context, callback));
    }

    @Override
    @Nullable
    public Bundle getMobileLoginKey() {
        // Returns a bundle with both entries only when both halves of the pair are valid strings;
        // if either is blank the result is null.
        Pair secretId = PassportUtil.getAppIdAndKey();
        if (!PassportUtils.isInvalidString((String) secretId.first) && !PassportUtils.isInvalidString((String) secretId.second)) {
            Bundle bundle = new Bundle();
            bundle.putString("cmcc_appId", (String) secretId.first);
            bundle.putString("cmcc_appKey", (String) secretId.second);
            return bundle;
        }
        return null;
    }

    @Override
    public void clearMobileTokenCache(String token) {
        if (!PassportUtils.isInvalidString(token)) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            String accessToken = session.mobileAccessToken;
            // Only a token that matches the cached session token clears the prefetch cache, so
            // passing an old or foreign token leaves the cache intact.
            if (token.equals(accessToken)) {
                MobileLoginHelper.clearPrefetchCache();
            }
        }
    }

    @Override
    public boolean isNeedBindPhone() {
        return PBUtil.hasBoundPhone();
    }

    @Override
    public void prefetchMobilePhone(Context context, Callback callback) {
        // When a prefetch is already available, the cached security phone is returned. When it is
        // not, a new prefetch starts, but inside the host packages it first requires protocol
        // agreement.
        if (!MobileLoginHelper.isPrefetchAvailable()) {
            // The two host-package checks pick the path: for any other package the prefetch starts
            // without checking protocol agreement.
            if (!PackageUtils.isQiyiVideo(context) && !PackageUtils.qiyiVideoPadPackage.equals(context.getPackageName())) {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                String filterKey = session.getCookieValue();
                if (PassportUtils.isInvalidString(filterKey)) {
                    // An empty cookie value from the session is replaced by the literal "outer",
                    // which is the same key obtainSimRealPhonePreMsg passes.
                    filterKey = "outer";
                }
                MobileLoginHelper.prefetchPhone(context, callback, filterKey, false);
                return;
            }
            // Inside the host packages a missing protocol agreement fails with
            // "ProtocolNotProtocol" and no prefetch is made.
            if (!PassportUtils.isProtocolAgreed()) {
                if (callback != null) {
                    callback.onFail("ProtocolNotProtocol");
                }
            } else {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                PrefetchSession session = PrefetchSession.InstanceHolder.instance;
                String filterKey = session.getCookieValue();
                if (PassportUtils.isInvalidString(filterKey)) {
                    filterKey = "outer";
                }
                MobileLoginHelper.prefetchPhone(context, callback, filterKey, false);
                return;
            }
        } else {
            // If the cached phone is blank or the callback is null, nothing is delivered on this
            // path.
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            String phone = session.getSecurityPhone();
            if (!PassportUtils.isInvalidString(phone) && callback != null) {
                callback.onSuccess(phone);
            }
        }
    }

    @Override
    public boolean isGalvaVanSuccess() {
        return MobileLoginHelper.isPrefetchAvailable();
    }

    @Override
    public void logout(boolean popupGuide) {
        // Logout reason 1, and the second argument is the inverse of popupGuide.
        PassportManager.logout(1, !popupGuide);
    }

    @Override
    public void logout(boolean popupGuide, Bundle bundle) {
        // Both values default to reason 1 and save-token true. The bundle reads are guarded so
        // that a RuntimeException keeps the default instead of aborting the logout.
        int logOutReason;
        boolean saveToken;
        if (bundle != null) {
            Handler mainHandler = PassportUtils.mainHandler;
            logOutReason = 1;
            try {
                logOutReason = bundle.getInt("PASSPORT_LOGOUT_REASON", 1);
            } catch (RuntimeException ignore) {
            }
            saveToken = true;
            try {
                saveToken = bundle.getBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", true);
            } catch (RuntimeException ignore) {
            }
        } else {
            saveToken = true;
            logOutReason = 1;
        }
        // popupGuide is inverted here the same way as in the one-argument overload, and the user
        // status is always LOGOUT.
        PassportLoginManager.getInstance().logout2(!popupGuide, UserInfo.USER_STATUS.LOGOUT, saveToken, logOutReason);
    }

    @Override
    public void initBaiduSapi() {
        ActionListener mHandler = PassportManager.getConfig();
        DanmakuLogger pingbackTracker = ((PassportActionHandler) mHandler).pingbackTracker;
    }

    @Override
    public void loginWithSuccessCallbackByFullScreen(Context context, Callback<String> callback) {
        int actionId;
        if (callback != null) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // The task's two hooks map onto the callback: onStart2 reports onFail(null) and
            // execute reports onSuccess with an empty string.
            ThrottledTask task = new ThrottledTask(0) {
                @Override
                public void onStart2() {
                    callback.onFail(null);
                }

                @Override
                public void execute() {
                    callback.onSuccess("");
                }
            };
            PrefetchSession.InstanceHolder.instance.loginSuccessTask = task;
            // Action 17 is used when a callback waits for the result; without one the plain action
            // 1 is used and no task is stored.
            actionId = 17;
        } else {
            actionId = 1;
        }
        LanviRioActivity.launchFromBundle(context == null ? PassportManager.getAppContext() : context, actionId, (Bundle) null);
    }

    @Override
    public void loginByAuth() {
        // Refreshes the user with the stored cookie; no callback is attached, so the caller learns
        // nothing of the outcome.
        PassportManager.refreshUser(PBUtil.getCookieQencry(), null, false);
    }

    @Override
    public void loginByAuth(String authCookie, Callback callback) {
        // With a null callback the refresh still runs; LoginResponseCallback is only built when
        // there is a callback to adapt.
        if (callback == null) {
            PassportManager.refreshUser(authCookie, null, false);
        } else {
            PassportManager.refreshUser(authCookie, new LoginResponseCallback(callback), false);
        }
    }

    @Override
    public String getLogoutCode() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        return loginState.lastError;
    }

    @Override
    public void initNonSenseVerify() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The in-memory value is cleared and "200" is written to preferences, so the next
        // getFromPlug call reloads "200" from storage.
        loginState.loginFrom = "";
        ScrollBridgeUtil.putStringConfig("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        VerifyCenterHelper.initVerifySdk();
    }

    @Override
    public void setVipDialogResource(String source) {
        // Only the first element of the JSON array is passed on; an empty array is ignored, and a
        // parse error is reported without being rethrown.
        if (!PassportUtils.isInvalidString(source)) {
            Logger2.log("JumpToVipManager", "source:" + source);
            try {
                JSONArray array = new JSONArray(source);
                if (array.length() > 0) {
                    LogoutPopManager.parseDialogInfo(array.getJSONObject(0));
                }
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    @Override
    public void setLogoutReasonMap(String reasonMap) {
        // The map is persisted first, then LogoutPopManager reloads, and only then is the loaded
        // flag set, so the flag is never set before the reload ran.
        SharedPrefsHelper.putString(QyContext.getAppContext(), "SP_LOGOUT_REASON_MAP", reasonMap,
                "com.iqiyi.passportsdk.SharedPreferences", false);
        LogoutPopManager.loadReasonMap();
        LogoutPopManager.reasonMapCacheLoaded = true;
    }

    @Override
    public String getLastUserName() {
        return PassportManager.getCurrentUser().getUserAccount();
    }

    @Override
    public void show(Context context, String loginFrom, String subLoginFrom) {
        GuideReLoginActivity.showLogoutDialog(context, loginFrom, subLoginFrom, "", false);
    }

    @Override
    public boolean isLoginFromSp() {
        boolean loginSign = ScrollBridgeUtil.getBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false);
        Logger2.log("PassportModuleV2-->", "isLoginFromSp result is : " + loginSign);
        // A true preference flag answers immediately; otherwise the live login state decides,
        // which also writes a log line through isLogin.
        return loginSign ? true : isLogin();
    }

    @Override
    public void setChangeDeviceStatus(boolean canChange) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.changeDeviceStatus = canChange;
    }

    @Override
    public boolean isSupportMobileOneKeyLogin() {
        return MobileLoginHelper.isMobileLoginEnabled(PassportManager.getAppContext());
    }

    @Override
    public void pingbackAuthcookie(String authcookie, String oldAuthCookie) {
        Logger2.log("PassportModuleV2-->", "old : " + authcookie + " , new : " + oldAuthCookie + " , current: " + PBUtil.getCookieQencry());
    }

    @Override
    public boolean isInsecure_account() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        return loginState.insecureAccount;
    }

    @Override
    public void setInsecure_account() {
        if (PassportManager.isLoggedIn()) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // Updated only while logged in, so a logged-out call keeps whatever value the flag
            // already had. It is true only when the response field equals 1.
            loginState.insecureAccount = PassportManager.getCurrentUser().getLoginResponse().insecure_account == 1;
        }
    }

    @Override
    public void setSkipCheckSign() {
        // Sets a process-wide static flag; nothing in this class sets it back to false.
        SignChecker.allowAll = true;
    }

    @Override
    public void addLog(String log) {
        LogBuffer logBuffer = LogBuffer.getInstance();
        logBuffer.append(log);
    }

    @Override
    public LinkedList<String> getLogQueue() {
        LogBuffer logBuffer = LogBuffer.getInstance();
        LinkedList<String> result = new LinkedList<>();
        // The copy is taken under the buffer's lock so that appends from other threads can't
        // interleave with it.
        ReentrantLock lock = logBuffer.lock;
        lock.lock();
        try {
            result.addAll(logBuffer.lines);
        } finally {
            lock.unlock();
        }
        // The reversal is applied to the private copy outside the lock, so the caller gets the
        // lines in the opposite order to the buffer's storage and the buffer itself is untouched.
        Collections.reverse(result);
        return result;
    }

    @Override
    public String getLogs() {
        LogBuffer logBuffer = LogBuffer.getInstance();
        // Formats the buffer under the same lock that getLogQueue uses, so the string is a
        // consistent snapshot.
        ReentrantLock lock = logBuffer.lock;
        lock.lock();

        String result;
        try {
            result = logBuffer.lines.toString();
        } finally {
            lock.unlock();
        }

        return result;
    }

    @Override
    public boolean isMainlandVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (PBUtil.isVipValidFor(userInfo)) {
            String vipType = userInfo.getLoginResponse().vip.v_type;
            // The main VIP must first pass isVipValidFor; then only these six type strings count,
            // and any other type, including a blank one, returns false.
            return "1".equals(vipType) || "3".equals(vipType) || "4".equals(vipType)
                    || "16".equals(vipType) || "58".equals(vipType) || "56".equals(vipType);
        }
        return false;
    }

    @Override
    public String getAllVipTypes() {
        // Outside the host package the stored type list is preferred; if it is blank, a list is
        // built from the main VIP type and three extra memberships.
        if (!PackageUtils.isQiyiVideo(PassportManager.getAppContext())) {
            String vipTypes = PBUtil.getAllVipTypes();
            if (PassportUtils.isInvalidString(vipTypes)) {
                // Worked example: a valid main type "1" plus fun membership builds "1,13,", and
                // the trailing comma is then removed to give "1,13".
                StringBuilder sb = new StringBuilder();
                UserInfo userInfo = PassportManager.getCurrentUser();
                if (PBUtil.isVipValidFor(userInfo)) {
                    sb.append(userInfo.getLoginResponse().vip.v_type);
                    sb.append(",");
                }
                if (PassportUtil.isTennisVip()) {
                    sb.append(7);
                    sb.append(",");
                }
                if (PassportUtil.isFunVip()) {
                    sb.append(13);
                    sb.append(",");
                }
                if (PassportUtil.isSportVip()) {
                    sb.append(14);
                    sb.append(",");
                }
                // An empty builder yields "", and otherwise the last character, always a comma, is
                // dropped.
                return !PassportUtils.isInvalidString(sb.toString()) ? sb.substring(0, sb.length() - 1) : "";
            } else {
                return vipTypes;
            }
        } else {
            return PBUtil.getAllVipTypes();
        }
    }

    @Override
    public String getSportVipDeadline() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        // The sport, tennis and fun getters return null when logged out or when the matching bean
        // is absent, rather than an empty string.
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null ? userInfo.getLoginResponse().sportVip.deadline : null;
    }

    @Override
    public String getSportVipSurplus() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null ? userInfo.getLoginResponse().sportVip.surplus : null;
    }

    @Override
    public String getTennisVipDeadline() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null ? userInfo.getLoginResponse().tennisVip.deadline : null;
    }

    @Override
    public String getVipSurplusDayByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        // The by-type getters return "" when no bean of that type exists, unlike the null returned
        // by the fixed-type getters above.
        return baseVip == null ? "" : baseVip.surplus;
    }

    @Override
    public String getVipDeadlineByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        return baseVip == null ? "" : baseVip.deadline;
    }

    @Override
    public UserInfo.VipListBean getDefaultVipInfo() {
        return PBUtil.getPriorityVip();
    }

    @Override
    public UserInfo.VipListBean getVipInfoByType(String vipType) {
        return PBUtil.findVipBean(vipType);
    }

    @Override
    public String getFunVipDeadline() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null ? userInfo.getLoginResponse().funVip.deadline : null;
    }

    @Override
    public boolean isPlatinumVip() {
        return PBUtil.hasVipType("58");
    }

    /**
     * The status checks in this family follow one mapping: status "0" alone counts as temporarily
     * suspended, "2" alone as suspended forever, "0" or "2" as suspended, and "3" as expired. A
     * logged-out user or a missing bean gives false.
     */
    @Override
    public boolean isFunVIPSuspendedTem() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null && "0".equals(userInfo.getLoginResponse().funVip.status);
    }

    @Override
    public boolean isFunVipExpired() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().funVip != null && "3".equals(userInfo.getLoginResponse().funVip.status);
    }

    @Override
    public boolean isVipExpiredByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        return baseVip == null ? false : "3".equals(baseVip.status);
    }

    @Override
    public boolean isTennisVIPSuspendedTem() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null && "0".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    @Override
    public boolean isTennisVipExpired() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().tennisVip != null && "3".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    @Override
    public boolean isSportVIPSuspendedTem() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null && "0".equals(userInfo.getLoginResponse().sportVip.status);
    }

    @Override
    public boolean isSportVipExpired() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().sportVip != null && "3".equals(userInfo.getLoginResponse().sportVip.status);
    }

    @Override
    public boolean isGetVipFailed() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (PBUtil.isLoggedIn(userInfo)) {
            UserInfo.BaseVip vip = userInfo.getLoginResponse().vip;
            UserInfo.BaseVip viptennisVip = userInfo.getLoginResponse().tennisVip;
            // Because && binds tighter than ||, this reads as (main bean has the code) or (tennis
            // bean has the code).
            return vip != null && "A00301".equals(vip.code) || viptennisVip != null && "A00301".equals(viptennisVip.code);
        } else {
            return false;
        }
    }

    @Override
    public boolean isVipSuspendedByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        // The returned bean must also carry exactly the requested type; then status "0" or "2"
        // counts as suspended.
        return baseVip != null && vipType.equals(baseVip.v_type) ? "0".equals(baseVip.status) || "2".equals(baseVip.status) : false;
    }

    @Override
    public boolean isFunVipSuspended() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null ? "0".equals(userInfo.getLoginResponse().funVip.status) || "2".equals(userInfo.getLoginResponse().funVip.status) : false;
    }

    @Override
    public boolean isFunVipSuspendedForever() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null ? "2".equals(userInfo.getLoginResponse().funVip.status) : false;
    }

    @Override
    public boolean isTennisVipSuspended() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null ? "0".equals(userInfo.getLoginResponse().tennisVip.status) || "2".equals(userInfo.getLoginResponse().tennisVip.status) : false;
    }

    @Override
    public boolean isTennisVipSuspendedForever() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null ? "2".equals(userInfo.getLoginResponse().tennisVip.status) : false;
    }

    @Override
    public boolean isSportVipSuspendedForever() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null ? "2".equals(userInfo.getLoginResponse().sportVip.status) : false;
    }

    @Override
    public boolean isSportVipSuspended() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null ? "0".equals(userInfo.getLoginResponse().sportVip.status) || "2".equals(userInfo.getLoginResponse().sportVip.status) : false;
    }

    @Override
    public boolean isTennisVip() {
        return PassportUtil.isTennisVip();
    }

    @Override
    public boolean isSportVip() {
        return PassportUtil.isSportVip();
    }

    @Override
    public boolean isFunVip() {
        return PassportUtil.isFunVip();
    }

    @Override
    public boolean isBaiyinVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isVipValidFor(userInfo) && "3".equals(userInfo.getLoginResponse().vip.v_type);
    }

    @Override
    public boolean isTaiwanVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isVipValidFor(userInfo) && "6".equals(userInfo.getLoginResponse().vip.v_type);
    }

    @Override
    public boolean isBaijinVip() {
        return PassportUtil.isDiamondVip();
    }

    @Override
    public boolean isHuangjinVip() {
        return PBUtil.isGoldVip();
    }

    @Override
    public boolean isStudentVip() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isVipValidFor(userInfo) && "16".equals(userInfo.getLoginResponse().vip.v_type);
    }

    @Override
    public boolean isVipInfoGetFailed() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            // Checks the response-level msg field, whereas isGetVipFailed checks the code on the
            // individual VIP beans.
            return "A00301".equals(userInfo.getLoginResponse().msg);
        } else {
            return false;
        }
    }

    @Override
    public boolean isDiamondVip() {
        return PassportUtil.isDiamondVip();
    }

    @Override
    public boolean isBasicVip() {
        return PBUtil.hasVipType("56");
    }

    @Override
    public String getValidVipType() {
        String result = "";
        if (isLogin()) {
            Handler mainHandler = PassportUtils.mainHandler;
            UserInfo userInfo = PassportManager.getCurrentUser();
            String vipType;
            // An invalid VIP is treated as type "0", which the positive-number test below turns
            // into an empty result.
            if (!PBUtil.isVipValidFor(userInfo)) {
                vipType = "0";
            } else {
                vipType = userInfo.getLoginResponse().vip.v_type;
            }
            // Worked example: "58" parses to 58 and is returned; "0" or a non-numeric type parses
            // to the default 0 and leaves the result empty.
            if (NumberUtils.parseInt(0, vipType) > 0) {
                result = vipType;
            }
        }

        return result;
    }

    @Override
    public boolean isBaijinVipNew() {
        return PBUtil.hasVipType("58");
    }

    @Override
    public String getAuthcookie() {
        return PBUtil.getCookieQencry();
    }

    @Override
    public String getVipLevelByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        return baseVip == null ? "" : baseVip.level;
    }

    @Override
    public boolean isDowngradeUserInfo() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return userInfo != null && userInfo.getLoginResponse() != null ? userInfo.getLoginResponse().isDegrade : false;
    }

    @Override
    public int getLoginType() {
        return PBUtil.getLoginStatusCode();
    }

    @Override
    public boolean isVipExpired() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null ? "3".equals(userInfo.getLoginResponse().vip.status) : false;
    }

    @Override
    public String getVipLevel() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        UserManager userManager = UserManager.getInstance();
        // The level is read under UserManager's read lock so that a concurrent writer can't swap
        // the response halfway through the read.
        ReentrantReadWriteLock.ReadLock readLock = userManager.lock.readLock();
        readLock.lock();

        try {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && loginResponse.vip != null) {
                return loginResponse.vip.level;
            }

            return "";
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public long getCookieUpdateStamp() {
        if (PassportManager.isLoggedIn()) {
            long stamp = PrefetchSession.InstanceHolder.instance.cookieUpdateStamp;
            // A non-zero in-memory stamp wins; only when it is 0 is the stored preference read.
            if (stamp != 0L) {
                return stamp;
            }
            // At this point stamp is 0, so a missing preference gives 0; a logged-out user also
            // gets 0.
            return ScrollBridgeUtil.getLongConfig(stamp, "AUTHCOOKIE_UPDATE_STAMP",
                    "com.iqiyi.passportsdk.SharedPreferences");
        }
        return 0L;
    }

    @Override
    public boolean isVipSuspended() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        // Either "0" or "2" counts here, while isVipSuspendedNow below accepts only "0" and
        // isVipSuspendedForever only "2".
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null ? "0".equals(userInfo.getLoginResponse().vip.status) || "2".equals(userInfo.getLoginResponse().vip.status) : false;
    }

    @Override
    public boolean isVipSuspendedForever() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null ? "2".equals(userInfo.getLoginResponse().vip.status) : false;
    }

    @Override
    public boolean isVipSuspendedNow() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null ? "0".equals(userInfo.getLoginResponse().vip.status) : false;
    }

    @Override
    public UserInfo getCurrentUser() {
        return PassportManager.getCurrentUser();
    }

    @Override
    public UserInfo cloneUserInfo() {
        return PassportManager.getCurrentUserCopy();
    }

    @Override
    public void setCurrentUser(UserInfo userInfo) {
        PassportManager.updateUser(userInfo);
    }

    @Override
    public boolean isLogin() {
        boolean loginStatus = PassportManager.isLoggedIn();
        Logger2.log("PassportModuleV2-->", "user login status is : " + loginStatus);
        return loginStatus;
    }

    @Override
    public String getUserIcon() {
        return PBUtil.getIcon();
    }

    @Override
    public String getGender() {
        return PassportUtil.getGender();
    }

    @Override
    public String getUserBirth() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (userInfo != null && PBUtil.isLoggedIn(userInfo)) {
            UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && loginResponse.birthday != null) {
                return loginResponse.birthday;
            }
        }

        return "";
    }

    @Override
    public String getUserName() {
        return PBUtil.getUname();
    }

    @Override
    public String getUserId() {
        return PBUtil.getUserId4();
    }

    @Override
    public String getUserPhone() {
        return PBUtil.getPhone();
    }

    @Override
    public String getUserAreaCode() {
        return PBUtil.getAreaCode();
    }

    @Override
    public long getUserRegTime() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) ? userInfo.getLoginResponse().jointime : 0L;
    }

    @Override
    public String getUserSelfIntro() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) ? userInfo.getLoginResponse().self_intro : null;
    }

    @Override
    public boolean isValidVipAutoRenew() {
        // Defaults to false, and any exception while reading the bean is swallowed and leaves it
        // false.
        boolean validity = false;

        try {
            // Requires both a login and a valid VIP; auto-renew is true only when the bean's flag
            // equals "1".
            if (PassportManager.isLoggedIn() && PBUtil.isVipValid()) {
                UserInfo userInfo = PassportManager.getCurrentUser();
                if (userInfo != null) {
                    UserInfo.BaseVip vip = userInfo.getLoginResponse().vip;
                    validity = "1".equals(vip != null ? vip.autoRenew : "");
                }
            }
        } catch (Exception ignored) {
        }

        return validity;
    }

    @Override
    public boolean isVipValid() {
        return PBUtil.isVipValid();
    }

    @Override
    public boolean isVipVaildByType(String vipType) {
        return PBUtil.hasVipType(vipType);
    }

    @Override
    public boolean isVipAuthRenewByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        return baseVip == null ? false : "1".equals(baseVip.autoRenew);
    }

    @Override
    public String getValidVipSurplus() {
        String nameStr = "";

        try {
            if (PassportManager.isLoggedIn() && PBUtil.isVipValid()) {
                UserInfo.BaseVip vip = PassportManager.getCurrentUser().getLoginResponse().vip;
                if (vip != null) {
                    nameStr = vip.surplus;
                }
            }
        } catch (Exception ignored) {}

        return nameStr;
    }

    @Override
    public String getValidVipTypeName() {
        if (PassportManager.isLoggedIn()) {
            // The main VIP name takes precedence; the fun and then the sport membership name are
            // used only when the main VIP is invalid or has no bean.
            if (PBUtil.isVipValid()) {
                UserInfo.BaseVip vip = PassportManager.getCurrentUser().getLoginResponse().vip;
                if (vip != null) {
                    return vip.name;
                }
            }
            // Exceptions on these nested reads are swallowed, so a missing response falls through
            // to the empty-string return.
            try {
                if (PassportUtil.isFunVip()) {
                    return PassportManager.getCurrentUser().getLoginResponse().funVip.name;
                }
                if (PassportUtil.isSportVip()) {
                    return PassportManager.getCurrentUser().getLoginResponse().sportVip.name;
                }
            } catch (Exception ignored) {
            }
        }

        return "";
    }



    @Override
    public String appendForH5(String url) {
        return CommonParams.buildPassportAuthUrl(url);
    }

    @Override
    public void appendForPost(TreeMap<String, String> map) {
        CommonParams.signParams("", map);
    }

    @Override
    public void baiduBind(Bundle bundle, Callback callback) {
        getPassportExtraModule().baiduBind(bundle, callback);
    }

    @Override
    public void doOptLogin(String otpcode, Callback callback) {
        getPassportExtraModule().doOptLogin(otpcode, callback);
    }

    @Override
    public void doOPTLoginDirect(String otpcode, Callback callback) {
        getPassportExtraModule().doOPTLoginDirect(otpcode, callback);
    }

    @Override
    public void loginAndBind(String loginInfo, Callback callback) {
        getPassportExtraModule().loginAndBind(loginInfo, callback);
    }

    @Override
    public void ott_token_bind(String token, Callback callback) {
        getPassportExtraModule().ott_token_bind(token, callback);
    }

    @Override
    public void bindThirdPartyInfo(Context context, int actionId, Callback<String> callback) {
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).bindThirdPartyInfo(context, actionId, callback);
    }

    @Override
    public String getIsNewUserInfo() {
        String result = "";
        // Logged-out users get an empty string rather than a JSON object.
        if (!this.isLogin()) {
            return result;
        } else {
            boolean isNewUser = ScrollBridgeUtil.getBooleanConfig("KEY_IS_NEW_REG_USER", "com.iqiyi.passportsdk.SharedPreferences", false);
            UserInfo userInfo;
            long regTime;
            // reg_time is taken from the response only when the stored new-user flag is true;
            // otherwise it is 0, so the JSON is {"is_new_user":false,"reg_time":0} for most users.
            if (isNewUser && (userInfo = PassportManager.getCurrentUser()) != null && userInfo.getLoginResponse() != null) {
                regTime = userInfo.getLoginResponse().jointime;
            } else {
                regTime = 0L;
            }
            JSONObject resultInfo = new JSONObject();

            try {
                resultInfo.put("is_new_user", isNewUser);
                resultInfo.put("reg_time", regTime);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }

            result = String.valueOf(resultInfo);
            return result;
        }
    }

    @Override
    public void setModifyPwdCall() {
        AccountManager.getInstance().modifyPwdCall = ModifyPwdCall.create(5);
    }

    @Override
    public boolean isIconAuditing() {
        return ScrollBridgeUtil.getBooleanConfig("key_icon_auditing", "com.iqiyi.passportsdk.SharedPreferences", false);
    }

    @Override
    public boolean isNicknameAuditing() {
        return ScrollBridgeUtil.getBooleanConfig("key_nickname_auditing", "com.iqiyi.passportsdk.SharedPreferences", false);
    }

    @Override
    public boolean isNeedModifyUserIcon() {
        return PassportUtil.isIconDefault();
    }

    @Override
    public boolean isNeedModifyUserName() {
        return PassportUtil.isNameDefault();
    }

    /**
     * Returns 0 when logged out. Otherwise it counts the profile items that are not in their
     * default state, plus one when both the CITY and PROVINCE flags in the user's preferences are
     * true (missing keys count as true). Example: a custom icon and name with everything else
     * default and no stored city flags gives 3.
     */
    @Override
    public int getUserNeedPerfectItemNum() {
        if (!isLogin()) {
            return 0;
        } else {
            int result = 0;

            if (!PassportUtil.isIconDefault()) {
                ++result;
            }

            if (!PassportUtil.isNameDefault()) {
                ++result;
            }

            if (!PassportUtil.isBirthDefault()) {
                ++result;
            }

            // Both reads use the per-user preference file, so the result depends on the account
            // currently logged in.
            if (ScrollBridgeUtil.getBooleanConfig("CITY", PassportUtil.getCurrentUserPrefsName(), true)
                    && ScrollBridgeUtil.getBooleanConfig("PROVINCE", PassportUtil.getCurrentUserPrefsName(), true)) {
                ++result;
            }

            if (!PassportUtil.isGenderDefault()) {
                ++result;
            }

            if (!PassportUtil.isIntroDefault()) {
                ++result;
            }

            return result;
        }
    }

    @Override
    public void setVipSuspendNormal() {
        PBUtil.markVipActive();
    }

    @Override
    public String getQC005() {
        LoginManager.getInstance();
        return LoginManager.getUserToken();
    }

    @Override
    public void renewAuthcookie(String authCookie, Callback callback) {
        // Success gives onSuccess(null), and a failure forwards the code and message together as a
        // Pair through failCallback.
        PassportLoginManager.getInstance().renewAuthcookie2(authCookie, new AuthCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                PassportModuleV2.failCallback(callback, Pair.create(code, msg));
            }

            @Override
            public void onFailed2() {

            }
        }, false);
    }

    @Override
    public String getLoginVcodeUrl(boolean isSmsType) {
        return PassportUtil.getVcodeUrl(isSmsType);
    }

    @Override
    public String getPwdLoginVcodeUrl(boolean isSmsType) {
        return PassportUtil.getVcodeUrl(isSmsType);
    }

    @Override
    public String getSendSmsVcodeUrl(boolean isSmsType) {
        return PassportUtil.getVcodeUrl(isSmsType);
    }

    @Override
    public String getRegisterVcodeUrl(boolean isSmsType) {
        return PassportUtil.getVcodeUrl(isSmsType);
    }

    @Override
    public void judgeHotLoginResponCode(String code, String actionType) {
        LoginStatistics.onLoginResult(code, actionType, "init_login.action");
    }

    @Override
    public void judgeLastLoginTypeForWelcomePage(Callback<JSONObject> callback) {
        OtherLoginHelper.checkOtherLoginWay(PassportManager.getAppContext(), callback);
    }

    @Override
    public void updateUserInfoFromOrderMessage(Bundle bundle) {
        JSONObject jsonObject;
        // Requires both a bundle and a login; the message content is JSON under "im_content".
        if (null != bundle && PassportManager.isLoggedIn()) {
            String extraContent = bundle.getString("im_content");
            if (!PassportUtils.isInvalidString(extraContent)) {
                try {
                    jsonObject = new JSONObject(extraContent);
                    int vipType = JsonUtil.optIntOr(jsonObject, "vipType", 0);
                    long loginUserId = JsonUtil.optLong("userId", jsonObject);
                    // Refreshes only for these five VIP types and only when the message's userId
                    // matches the current user. Example: {"vipType":58,"userId":123} with current
                    // id "123" refreshes; "vipType":2 does not. JSON errors are dropped silently.
                    if ((vipType == 1 || vipType == 4 || vipType == 16 || vipType == 58 || vipType == 56) &&
                        PBUtil.getUserId4().equals("" + loginUserId)) {
                        Logger2.log("PassportModuleV2-->", "updateUserInfoFromMessage");
                        PassportLoginManager.getInstance().refreshUserInfo();
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void loginAndSuccessCallback(Context context, Callback<String> callback) {
        int actionId;
        if (callback != null) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // LoginCompleteTask takes the shared slot only when a callback was given; without one
            // the slot keeps whatever an earlier call stored.
            LoginCompleteTask task = new LoginCompleteTask(callback);
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            session.loginSuccessTask = task;
            actionId = 17;
        } else {
            actionId = 1;
        }

        // The flag after the three empty strings is always true here, whereas the four-argument
        // overload below passes false.
        LanviRioActivity.startLiteLogin(context == null ? PassportManager.getAppContext() : context, false, "", actionId, "", "", "", true, false, -1, false, false, -1, false, "");
    }



    @Override
    public void getOptLoginKey(Bundle bundle, Callback<String> callback) {
        String toDeviceId = PassportUtils.getSafeString(bundle, "to_device_id");
        // Logged-out callers get onSuccess("fail") instead of onFail, so the payload has to be
        // checked.
        if (PassportManager.isLoggedIn()) {
            String authCookie = "";
            if (PassportManager.isLoggedIn()) {
                authCookie = PBUtil.getCookieQencry();
            }

            HttpRequest2 request;
            // Without a target device id the generate_opt variant is used; with one, generateOpt
            // also sends that id.
            if (PassportUtils.isInvalidString(toDeviceId)) {
                request = PassportManager.getApi(HttpAuthApi.class).generate_opt(authCookie, 0);
            } else {
                request = PassportManager.getApi(HttpAuthApi.class).generateOpt(authCookie, 0, toDeviceId);
            }

            request.callback = new BaseConfig(callback);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request);
        } else {
            callback.onSuccess("fail");
            Logger2.log("getOptLoginKey", "not login");
        }
    }

    @Override
    public void openLiteLoginPage(Context context, Bundle bundle) {
        startLiteLoginActivity(context, bundle, null, 1);
    }

    @Override
    public void openLiteLoginPageWithSuccessCallback(Context context, Bundle bundle, Callback callback) {
        // Action 17 is chosen when a callback waits for the result and action 1 when it doesn't;
        // the same value reaches startLiteLoginActivity, which uses it only when no bundle is
        // passed.
        int actionId = callback == null ? 1 : 17;
        if (callback != null) {
            int taskId = -1;
            if (bundle != null) {
                // The task id comes from the bundle, with -1 when the bundle or the key is
                // missing, and is attached to the task before it is stored.
                taskId = bundle.getInt("KEY_TOGETHER_FINISH_CALLBACK", -1);
            }

            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            ThrottledTask task = new ThrottledTask(0) {
                @Override
                public void onStart2() {
                    callback.onFail(null);
                }

                @Override
                public void execute() {
                    callback.onSuccess("");
                    LoginState currentState = LoginState.SingletonHolder.INSTANCE;
                    // After delivering success the task clears the shared slot, unlike the task in
                    // loginWithSuccessCallbackByFullScreen, which leaves itself stored.
                    PrefetchSession.InstanceHolder.instance.loginSuccessTask = null;
                }
            };
            task.taskId = taskId;
            PrefetchSession.InstanceHolder.instance.loginSuccessTask = task;
        }

        startLiteLoginActivity(context, bundle, callback, actionId);
    }

    @Override
    public void openLoginForMiniProgram(Context context, Callback callback, String jsonStr) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        ThrottledTask task = new MiniProgramLoginTask(callback);
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.loginSuccessTask = task;
        // The receiver is registered before the login activity starts so that the result broadcast
        // cannot arrive before anything listens for it.
        miniProgramReceiver = new MiniProgramLoginReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(miniProgramReceiver,
                new IntentFilter("BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM"));
        miniProgramCallback = callback;
        int actionid = 17;
        int fromPage = -1;
        // key_check_finger defaults to true when the JSON parses but lacks the key; if parsing
        // fails it stays false, together with the other defaults (17, -1, false).
        boolean verifyFingerLogin = false;
        boolean toastFail = false;
        try {
            JSONObject params = new JSONObject(jsonStr);
            actionid = params.optInt("actionid", 17);
            fromPage = params.optInt("loginType", -1);
            toastFail = params.optBoolean("toastLoginFailed", false);
            verifyFingerLogin = params.optBoolean("key_check_finger", true);
        } catch (JSONException e) {
            Logger2.log("PBUIHelper--->", "toAccountActivity params error");
        }

        Intent it = new Intent();
        it.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        it.putExtra("actionid", actionid);
        it.putExtra("loginType", fromPage);
        it.putExtra("toastLoginFailed", toastFail);
        it.putExtra("key_check_finger", verifyFingerLogin);
        // An Activity context opens the page for a result with request code 666; any other context
        // uses a plain startActivity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(it, 666);
        } else {
            context.startActivity(it);
        }
    }

    @Override
    public void openLiteWithSuccessCancelCallback(Context context, Bundle bundle, Callback callback) {
        int actionId = callback == null ? 1 : 17;
        if (callback != null) {
            int taskId = -1;
            if (bundle != null) {
                taskId = bundle.getInt("KEY_TOGETHER_FINISH_CALLBACK", -1);
            }

            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // Same slot and task-id handling as openLiteLoginPageWithSuccessCallback, but the task
            // is a LoginCancelTask so that the cancel path can also reach the caller.
            ThrottledTask task = new LoginCancelTask(callback);
            task.taskId = taskId;
            PrefetchSession.InstanceHolder.instance.loginSuccessTask = task;
        }

        startLiteLoginActivity(context, bundle, callback, actionId);
    }

    @Override
    public void setVerificationState(int verificationState) {
        // Any value other than 1 is sent as 0.
        if (verificationState == 1) {
            LoginManager.getInstance();
            PassportLoginManager.getInstance().setVerificationState(1);
        } else {
            LoginManager.getInstance();
            PassportLoginManager.getInstance().setVerificationState(0);
        }

    }

    @Override
    public void checkAuthCookieAvailable(Callback<PassportExBean> callback) {
        // The false flag here and the true flag in authentication below are the only difference
        // between the two insecure-account checks, apart from the callback adapter.
        PassportLoginManager.getInstance().checkInsecureAccount(new PhoneVerifyCallback(callback), false);
    }

    @Override
    public void refreshPassportSwitchInfo() {
    }

    @Override
    public void requestKeyValue() {
    }

    @Override
    public void startVerifyByPassport(Context context, Bundle bundle, Callback<String> callback) {
        if (context == null) {
            context = PassportManager.getAppContext();
        }

        // Defaults used only when the bundle is null. A non-null bundle without these keys yields
        // 0 from Bundle.getInt, so the source check fails and the item count becomes 0, not 2.
        int sourceType = -1;
        int request_type = -1;
        int verifyItemNum = 2;
        if (bundle != null) {
            sourceType = bundle.getInt("verify_source");
            request_type = bundle.getInt("verify_request_type");
            verifyItemNum = bundle.getInt("PSDK_MUST_VERIFY_ITEM_NUMBER");
        }

        // A null callback returns before any check, so nothing is launched without a receiver for
        // the result.
        if (callback == null) {
            return;
        }
        if (sourceType <= 0) {
            failCallback(callback, "sourceTypeError");
            return;
        }
        if (!PassportManager.isLoggedIn()) {
            failCallback(callback, "logout");
            return;
        }
        if (context == null) {
            context = PassportManager.getAppContext();
        }

        Intent intent = new Intent();
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", 71);
        Bundle secondVerifyBundle = new Bundle();
        secondVerifyBundle.putInt("SECOND_VERIFY_SOURCE_TYPE", sourceType);
        secondVerifyBundle.putInt("SECOND_VERIFY_REQUEST_TYPE", request_type);
        secondVerifyBundle.putString("SECOND_VERIFY_AUTH_COOKIE", PBUtil.getCookieQencry());
        secondVerifyBundle.putString("phoneNumber", PBUtil.getPhone());
        secondVerifyBundle.putInt("PSDK_MUST_VERIFY_ITEM_NUMBER", verifyItemNum);
        intent.putExtra("key_bundle", secondVerifyBundle);
        intent.putExtra("key_check_finger", false);
        // The context may be the application context, so the activity is started in a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Stored in the same single registerCallback slot that startBindPhone uses, just before
        // the page starts.
        LoginState.SingletonHolder.INSTANCE.registerCallback = callback;
        context.startActivity(intent);
    }

    @Override
    public String getValueFromPassport(String key) {
        return "";
    }

    @Override
    public void showDelayLogoutDialog(boolean isCallLogout) {
    }

    @Override
    public void queryVerificationState(Callback callback) {
        LoginManager.getInstance();
        PassportLoginManager.getInstance().queryVerificationState2(
            "", new AuthCallback() {
                @Override
                public void onSuccess() {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    PassportModuleV2.failCallback(callback, msg);
                }

                @Override
                public void onFailed2() {
                    PassportModuleV2.failCallback(callback, null);
                }
            }
        );
    }

    @Override
    public void queryVerificationStateLogic(boolean tryOnLogined, Callback callback) {
        // An already-verified state (1) answers at once without any request.
        if (PassportUtil.getVerificationState() == 1) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // Progress codes go to startVerificationPhone: 0 before the query and 1 once any
            // answer arrives. Then 5 on verified, 2 or 6 (by tryOnLogined) on still unverified, 3
            // for code A00101, and 4 for other failures.
            PassportHelper.startVerificationPhone(0, null);
            LoginManager.getInstance();
            PassportLoginManager.getInstance().queryVerificationState2("", new AuthCallback() {
                        @Override
                        public void onSuccess() {
                            PassportHelper.startVerificationPhone(1, null);
                            int verificationState = PassportUtil.getVerificationState();
                            // The state is read again after the query succeeds, because success
                            // alone does not mean the account is verified.
                            if (verificationState == 1) {
                                PassportHelper.startVerificationPhone(5, null);

                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            } else if (tryOnLogined) {
                                PassportModuleV2.failCallback(callback, null);
                                PassportHelper.startVerificationPhone(2, null);
                            } else {
                                PassportModuleV2.failCallback(callback, null);
                                PassportHelper.startVerificationPhone(6, null);
                            }

                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            PassportHelper.startVerificationPhone(1, null);
                            // Only this one code maps to progress 3; every other failure code maps
                            // to 4 with the server message.
                            if ("A00101".equals(code)) {
                                PassportHelper.startVerificationPhone(3, null);
                            } else {
                                PassportHelper.startVerificationPhone(4, msg);
                            }
                        }

                        @Override
                        public void onFailed2() {
                            PassportHelper.startVerificationPhone(1, null);
                            PassportHelper.startVerificationPhone(4, null);
                        }
                    });
        }


    }

    @Override
    public String getSimOperator() {
        Context context = QyContext.getAppContext();
        // A null context gives "0"; otherwise the numeric carrier type is returned as a string.
        return context == null ? "0" : String.valueOf(PassportUtils.getCarrierType(context));
    }

    @Override
    public boolean isMobileNetworkEffect(int operator) {
        Handler mainHandler = PassportUtils.mainHandler;
        Context context = PassportManager.getAppContext();
        if (context == null) {
            return false;
        } else {
            int currentOperatorCode = PassportUtils.getCarrierType(context);
            // True only when the requested operator is the current SIM carrier and mobile data is
            // on; a missing context gives false.
            return operator == currentOperatorCode ? PassportUtils.isMobileDataEnabled(context) : false;
        }
    }

    @Override
    public boolean isEmailActivite() {
        return PassportUtil.isEmailActivated();
    }

    @Override
    public void isMdevice(Callback callback) {
        getPassportExtraModule().isMdevice(callback);
    }

    @Override
    public void sendBaiduAtoken() {
        getPassportExtraModule().sendBaiduAtoken();
    }

    /**
     * Null-safe failure helper used throughout this class and its anonymous callbacks; a null
     * callback makes it a no-op.
     */
    public static void failCallback(Callback callback, Object obj) {
        if (callback != null) {
            callback.onFail(obj);
        }
    }

    @Override
    public void request(HttpRequest2 request) {
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    @Override
    public void setCommonInfoChangeCallback(Callback<String> callback) {
        if (callback == null) {
            return;
        }
        // Held through a SoftReference, which the garbage collector may clear under memory
        // pressure, so callers keep their own strong reference if they need delivery. A null
        // callback leaves the previous one in place.
        LoginState.SingletonHolder.INSTANCE.callbackRef = new SoftReference<>(callback);
    }

    @Override
    public void requestFromPassport(int serviceId, Bundle bundle, Callback<String> callback) {
        // Logged-out callers get onFail(""). Service 1 queries the available auth types and
        // service 2 authorises with an encrypted code; any other id also fails with "".
        if (!PassportManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFail("");
            }
        } else if (serviceId == 1) {
            String authCookie = PBUtil.getCookieQencry();
            LoginResultCallback loginResultCallback = new LoginResultCallback(callback);
            if (PassportUtils.isInvalidString(authCookie)) {
                loginResultCallback.onFailed("");
            } else {
                boolean isSupportFinger = false;

                try {
                    // Finger support needs a weak-biometric check result of 0 (BIOMETRIC_SUCCESS)
                    // and API level 28 or higher; any Throwable from the check leaves it false.
                    isSupportFinger = BiometricManager.from(PassportManager.getAppContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0 && Build.VERSION.SDK_INT >= 28;
                } catch (Throwable ignore) {
                }

                // The finger flag is handed to the response adapter so it can combine it with the
                // server's list of auth types.
                HttpRequest2 request = PassportApiProvider.getPassportApi().chargeAuthTypes("", authCookie, "48");
                request.callback = new LoginAuthTypesCallback(isSupportFinger, loginResultCallback);
                ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            }
        } else if (serviceId == 2) {
            String token = "";
            String trace_id = "";
            if (bundle != null) {
                token = bundle.getString("authCode");
                trace_id = bundle.getString("trace_id");
            }

            String authCookie = PBUtil.getCookieQencry();
            // The raw code is RSA-encrypted before sending. A blank cookie or a blank encrypted
            // code fails through the adapter without any request.
            String authCode = ParamsEncrypt.rsaEncrypt(token);
            LoginFailureCallback loginFailureCallback = new LoginFailureCallback(callback);
            if (!PassportUtils.isInvalidString(authCookie) && !PassportUtils.isInvalidString(authCode)) {
                HttpRequest2 request = PassportApiProvider.getPassportApi().authorizeUserInfo("", authCookie, "48", "9", authCode, trace_id, "", "1", "");
                request.callback = new ThirdPartyLoginCallback(loginFailureCallback, 9);
                ((PassportHttpProxy) PassportManager.getStorage()).request(request);
            } else {
                loginFailureCallback.onFailed("");
            }
        } else if (callback != null) {
            callback.onFail("");
        }

    }

    @Override
    public void modifyUsername(String newName, Callback<String> callback) {
        getPassportExtraModule().modifyUsername(newName, callback);
    }

    @Override
    public void authFingerForPay(String orderCode, Callback<String> callback) {
        if (!ScrollBridgeUtil.getBooleanConfig("KEY_FIDO_PAY_SWITCH", "com.iqiyi.passportsdk.SharedPreferences", false) && callback != null) {
            callback.onFail("");
        }

        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // Stored in LoginState.authCallback, which regFingerForPay also writes, so the later of
        // the two calls owns the slot. Success passes the data through and failure passes the
        // reason.
        loginState.authCallback = new LoginState.LoginCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFail(String reason) {
                PassportModuleV2.failCallback(callback, reason);
            }
        };
        new UafResponseCallback();
        ActionListener config = PassportManager.getConfig();
        DanmakuLogger pingPlugin = ((PassportActionHandler) config).pingbackTracker;
    }

    @Override
    public void updateBusinessStatus(Callback<String> callback, int status) {
        PassportLoginManager.getInstance();
        // A server failure forwards only the error message, and a network failure is reported as
        // the fixed text "network error".
        PassportLoginManager.Companion.updateUserReach(status, new AuthCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess("success");
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                PassportModuleV2.failCallback(callback, errorMsg);
            }

            @Override
            public void onFailed2() {
                PassportModuleV2.failCallback(callback, "network error");
            }
        });
    }

    @Override
    public void openModifyBriefIntroDialog() {
    }

    @Override
    public void checkNeedModifySelfInfo(PassportExBean passportExBean, Callback<String> callback) {
        getPassportExtraModule().checkNeedModifySelfInfo(passportExBean, callback);
    }

    @Override
    public void regFingerAndLogout(Activity activity) {
        // A jump to the youth page ends the method with no dialog and no logout.
        if (PassportHelper.jumpToYouthPage()) {
            return;
        }
        // If finger registration is possible, the finger page opens with action 1001 and the
        // logout dialog is skipped.
        if (FingerSupportChecker.canRegisterFinger()) {
            Context context = PassportManager.getAppContext();
            Logger2.log("PassportFingerLoginActivity: ", "start action is 1001");
            PassportFingerLoginActivity.start(context, 1001, false);
            return;
        }
        Callback callback = new Callback() {
            @Override
            public void onSuccess(Object result) {
                String s = (String) result;
                // The guide-cancel broadcast is sent before the logout so that listeners hear it
                // while the session still exists.
                LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(new Intent("PASSPORT_FINGER_REGISTER_GUIDE_CANCEL"));
                Bundle bundle = new Bundle();
                bundle.putInt("PASSPORT_LOGOUT_REASON", 1);
                // The token is kept only when the dialog returns exactly "save"; any other result,
                // including null, logs out without saving it.
                bundle.putBoolean("PASSPORT_LOGOUT_SAVE_TOKEN", "save".equals(s));
                PassportModuleV2.this.logout(true, bundle);
            }
        };
        try {
            LogoutDialogHelper.show(activity, callback);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void regFingerForPay(Callback<String> callback) {
        if (!ScrollBridgeUtil.getBooleanConfig("KEY_FIDO_PAY_SWITCH", "com.iqiyi.passportsdk.SharedPreferences", false) && callback != null) {
            callback.onFail("");
        }

        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        loginState.authCallback = new LoginState.LoginCallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }

            }

            @Override
            public void onFail(String reason) {
                PassportModuleV2.failCallback(callback, reason);
            }
        };
        Context context = PassportManager.getAppContext();
        Logger2.log("PassportFingerLoginActivity: ", "start action is 1002");
        PassportFingerLoginActivity.start(context, 1002, false);
    }

    /**
     * Builds the H5 status JSON. login_status is always "1", and authCookie_status is "3" when the
     * server check could not run or "1" otherwise. If the check ran and the WebView cookie
     * differs, a cookie login with the local cookie is started. localCookie must be non-null
     * because equals is called on it; checkWebviewCookie only passes a non-empty one.
     */
    public static void syncAuthCookieAndCallback(PassportModuleV2 module, String webviewCookie, String localCookie, boolean checked, Callback callback) {
        JSONObject result = new JSONObject();
        JsonUtil.putSafely("login_status", "1", result);
        JsonUtil.putSafely("authCookie", localCookie, result);
        // Example: a network failure passes checked=false, which gives
        // {"login_status":"1","authCookie":"<local>","authCookie_status":"3"} at once.
        JsonUtil.putSafely("authCookie_status", !checked ? "3" : "1", result);
        if (!checked) {
            Logger2.log("PassportModuleV2-->", "check failed ,so return");
            if (callback != null) {
                callback.onSuccess(result.toString());
            }

        } else if (localCookie.equals(webviewCookie)) {
            Logger2.log("PassportModuleV2-->", "localAuthcookie equals webviewCookie");
            if (callback != null) {
                callback.onSuccess(result.toString());
            }

        } else {
            if (Logger2.isDebug()) {
                Logger2.log("PassportModuleV2-->", "local webview cookie differs from webviewCookie");
            }

            // The sync-result flag is reset to false before the cookie login starts; the
            // completion callback receives the prebuilt result object to fill in.
            ScrollBridgeUtil.putBooleanConfig("KEY_RECORD_SYNC_COOKIE_RESULT", "com.iqiyi.passportsdk.SharedPreferences", false);
            PassportLoginManager.getInstance().loginWithCookie(localCookie, PassportManager.getCurrentUser(), false, new LoginCookieStatusCallback(callback, result));
        }
    }

    public static IPassportExtraApiV2 getPassportExtraModule() {
        return ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class);
    }

    @Override
    public void getBindInfo(Callback callback) {
        PassportRequests.getBindInfo2(new ResultCallback() {
            @Override
            public void onFailed(Object object) {
                failCallback(callback, object);
            }

            @Override
            public void onSuccess(Object object) {
                // The success payload is cast to UserBindInfo before forwarding, so a different
                // payload type fails with a ClassCastException here.
                UserBindInfo userBindInfo = (UserBindInfo) object;
                if (callback != null) {
                    callback.onSuccess(userBindInfo);
                }
            }
        });
    }

    @Override
    public void getConcurrentDevicesFromPassport(Callback<String> callback, int loginServiceCode) {
        // The service code and the current time are both sent as decimal strings, for example 5
        // becomes "5".
        String serviceCode = loginServiceCode + "";
        if (callback == null) {
            return;
        }
        if (!PassportManager.isLoggedIn()) {
            callback.onFail("logout");
            return;
        }
        HttpRequest2 request = PassportManager.getHttpApi().getConcurrentDevices(PBUtil.getCookieQencry(),
                QyContext.getQiyiId(QyContext.getAppContext()), serviceCode, System.currentTimeMillis() + "", "", "");
        request.callback = new CallbackAdapter(callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    @Override
    public void triggerLoginFeedback(Bundle bundle) {
        FeedbackReportTask task = new FeedbackReportTask(bundle);
        GroupTaskRequestUtils.runInBackground(task);
    }

    @Override
    public void loginAndSuccessCallback(Context context, String configKey, int loginScene, Callback<String> callback) {
        if (callback != null) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // With a null callback no task is stored, and any earlier one stays pending.
            LoginTimeoutTask task = new LoginTimeoutTask(callback);
            PrefetchSession session = PrefetchSession.InstanceHolder.instance;
            session.loginSuccessTask = task;
        }

        if (context == null) {
            context = PassportManager.getAppContext();
        }

        String rpage = "";
        String newLoginFrom = "";
        String eventBlock = "";
        // loginScene is used as the action id and configKey fills the statistics-title slot; the
        // rpage, block and rseat slots stay empty.
        LanviRioActivity.startLiteLogin(context, false, configKey, loginScene, rpage, newLoginFrom, eventBlock, false, false, -1, false, false, -1, false, "");
    }

    @Override
    public void init(Context context, ServiceConfig config, PassportCallback callback) {
    }

    @Override
    @Deprecated
    public void setPrefetchPhoneNum(String phone) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        LoginState.saveSecurityPhone(phone);
    }

    @Override
    public void checkWebviewCookie(String webviewCookie, Callback<String> callback) {
        Logger2.log("PassportModuleV2-->", "checkWebviewCookie webviewCookie is empty : " + PassportUtils.isInvalidString(webviewCookie));
        JSONObject result = new JSONObject();
        // Outcomes as (login_status, authCookie_status): logged out or empty local cookie gives
        // ("2","2"); an auth-failure code logs out and gives ("3","2"); all other answers go
        // through syncAuthCookieAndCallback.
        if (!PassportManager.isLoggedIn()) {
            Logger2.log("PassportModuleV2-->", "checkWebviewCookie is logout ,so return");
            if (callback != null) {
                JsonUtil.putSafely("login_status", "2", result);
                JsonUtil.putSafely("authCookie_status", "2", result);
                JsonUtil.putSafely("authCookie", "", result);
                callback.onSuccess(result.toString());
            }

        } else {
            String authCookie = PBUtil.getCookieQencry();
            if (!PassportUtils.isInvalidString(authCookie)) {
                // The stored cookie is verified against the server before it is compared with the
                // WebView cookie.
                PassportManager.refreshUser(authCookie, new AuthCallback() {
                    @Override
                    public void onSuccess() {
                        Logger2.log("PassportModuleV2-->", "checkWebviewCookie result is success");
                        PassportModuleV2.syncAuthCookieAndCallback(PassportModuleV2.this, webviewCookie, authCookie, true, callback);
                    }

                    @Override
                    public void onFailure(String code, String errorMsg) {
                        Logger2.log("PassportModuleV2-->", "checkWebviewCookie result is : " + errorMsg);
                        // Only codes recognised by AuthChecker end the session; the logout runs
                        // inside the callback null check.
                        if (AuthChecker.isAuthFailCode(code)) {
                            if (callback != null) {
                                PassportManager.logout(1, false);
                                JsonUtil.putSafely("login_status", "3", result);
                                JsonUtil.putSafely("authCookie_status", "2", result);
                                JsonUtil.putSafely("authCookie", "", result);
                                callback.onSuccess(result.toString());
                            }

                        } else {
                            // Failure codes that aren't auth failures are treated like a confirmed
                            // cookie (checked=true).
                            PassportModuleV2.syncAuthCookieAndCallback(PassportModuleV2.this, webviewCookie, authCookie, true, callback);
                        }
                    }

                    @Override
                    public void onFailed2() {
                        Logger2.log("PassportModuleV2-->", "checkWebviewCookie result onNetworkError");
                        // A network error can't confirm the cookie, so checked=false makes the
                        // status "3".
                        PassportModuleV2.syncAuthCookieAndCallback(PassportModuleV2.this, webviewCookie, authCookie, false, callback);
                    }
                }, false);
            } else {
                Logger2.log("PassportModuleV2-->", "checkWebviewCookie local authcookie is empty ,so return");
                if (callback != null) {
                    JsonUtil.putSafely("login_status", "2", result);
                    JsonUtil.putSafely("authCookie_status", "2", result);
                    JsonUtil.putSafely("authCookie", "", result);
                    callback.onSuccess(result.toString());
                }

            }
        }
    }

    @Override
    public void modifyUserIcon(String url, Callback<String> callback) {
        getPassportExtraModule().modifyUserIcon(url, callback);
    }

    @Override
    public void openH5Url(String title, String url) {
        Bundle data = new Bundle();
        data.putString("action", "webview");
        data.putString("title", null);
        data.putString("url", url);
        ActionListener config = PassportManager.getConfig();
        ((PassportActionHandler) config).handleAction(data);
    }

    @Override
    public void checkSetYouthPwd(Callback<Boolean> callback) {
        // Each youth-mode method builds a YouthResultCallback whose onFail goes through
        // failCallback, so a null callback is tolerated on failure.
        YouthResultCallback failHandler = new YouthResultCallback(callback) {
            @Override
            public void onFail(Object obj) {
                failCallback(callback, obj);
            }
        };
        String authcookie = PBUtil.getCookieQencry();
        if (PassportUtils.isInvalidString(authcookie)) {
            failHandler.onFail(null);
            Logger2.log("PsdkYouthApi----->", "authcookie is null ,so return");
        } else {
            HttpRequest2 request2 = PassportApiProvider.getPassportApi().queryIfSetYouthPwd(authcookie);
            request2.callback = new YouthModeCallback(failHandler);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
        }
    }

    @Override
    public void setYouthPwd(String pwd, Callback<String> callback) {
        YouthResultCallback failHandler = new YouthResultCallback(callback) {
            @Override
            public void onFail(Object obj) {
                failCallback(callback, obj);
            }
        };
        String authcookie = PBUtil.getCookieQencry();
        // Both the password and the cookie must be valid; otherwise the failure handler gets null
        // and no request is sent.
        if (!PassportUtils.isInvalidString(pwd) && !PassportUtils.isInvalidString(authcookie)) {
            HttpRequest2 request2 = PassportApiProvider.getPassportApi().setYouthPwd(authcookie, pwd);
            request2.callback = new DispatchCallback(failHandler, 1);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
        } else {
            failHandler.onFail(null);
            Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
        }
    }

    @Override
    public void modifyYouthPwd(String oldPwd, String newPwd, Callback<String> callback) {
        YouthResultCallback failHandler = new YouthResultCallback(callback) {
            @Override
            public void onFail(Object obj) {
                failCallback(callback, obj);
            }
        };
        String authcookie = PBUtil.getCookieQencry();
        // Only the old password and the cookie are checked here; the new password is passed on as
        // given.
        if (!PassportUtils.isInvalidString(oldPwd) && !PassportUtils.isInvalidString(authcookie)) {
            HttpRequest2 request2 = PassportApiProvider.getPassportApi().modifyYouthPwd(authcookie, oldPwd, newPwd);
            YouthApiCallback callback2 = new YouthApiCallback();
            callback2.target = failHandler;
            request2.callback = callback2;
            ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
        } else {
            failHandler.onFail(null);
            Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
        }
    }

    @Override
    public void verifyYouthPwd(String pwd, Callback<JSONObject> callback) {
        YouthResultCallback failHandler = new YouthResultCallback(callback) {
            @Override
            public void onFail(Object obj) {
                failCallback(callback, obj);
            }
        };
        String authcookie = PBUtil.getCookieQencry();
        if (!PassportUtils.isInvalidString(pwd) && !PassportUtils.isInvalidString(authcookie)) {
            HttpRequest2 request2 = PassportApiProvider.getPassportApi().verifyYouthPwd(authcookie, pwd);
            request2.callback = new PosterShareCallback(failHandler);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
        } else {
            failHandler.onFail(null);
            Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
        }
    }

    @Override
    public void queryAppealStatus(Callback<JSONObject> callback) {
        YouthResultCallback failHandler = new YouthResultCallback(callback) {
            @Override
            public void onFail(Object obj) {
                failCallback(callback, obj);
            }
        };
        String authcookie = PBUtil.getCookieQencry();
        if (PassportUtils.isInvalidString(authcookie)) {
            failHandler.onFail(null);
            Logger2.log("PsdkYouthApi----->", "authcookie or secret is null ,so return");
        } else {
            // The current time in milliseconds goes with the cookie in the appeal-status query.
            long currentTime = System.currentTimeMillis();
            HttpRequest2 request2 = PassportApiProvider.getPassportApi().queryAppealStatus(authcookie, currentTime);
            request2.callback = new PosterShareCallback(failHandler);
            ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
        }
    }

    @Override
    public void notifyYouthModel(boolean youth) {
    }

    @Override
    public void upgradeAuthcookie(String authcookie) {
        AccountManager.getInstance();
        // The server gets the current stored cookie together with the proposed new one; the result
        // goes to SdkUtils, not to any caller.
        HttpRequest2 request2 = PassportApiProvider.getPassportApi().upgradeAuthcookie(PBUtil.getCookieQencry(), authcookie);
        request2.callback = new SdkUtils();
        ((PassportHttpProxy) PassportManager.getStorage()).request(request2);
    }

    @Override
    public int getRequestCode() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        return loginState.retryCount;
    }

    @Override
    public void logoutFinger() {
        FingerprintPrefs.clearState();
    }

    @Override
    public void handleLogoutInfo() {
    }

    @Override
    public void crossBridgeLogin(String token, Callback<String> callback) {
        Logger2.log("PassportModuleV2-->", "crossBridgeLogin token is empty : " + PassportUtils.isInvalidString(token));
        // A logged-in user fails with "already login" and no request is sent.
        if (isLogin()) {
            failCallback(callback, "already login");
            return;
        }
        // The fixed source tag marks this login for later last-login-way tracking, and failures
        // pass code and message only to the log.
        HttpAuthRequest.optLogin(false, token, "login_last_by_sync_wechat", new AuthCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess("");
                }

                Logger2.log("PassportModuleV2-->", "crossBridgeLogin onSuccess");
            }

            @Override
            public void onFailure(String code, String msg) {
                failCallback(callback, msg);
                Logger2.log("PassportModuleV2-->", "crossBridgeLogin failed : " + code + msg);
            }

            @Override
            public void onFailed2() {
                failCallback(callback, "");
                Logger2.log("PassportModuleV2-->", "crossBridgeLogin failed : onNetworkError");
            }
        });

    }

    @Override
    public void obtainSimRealPhonePreMsg(Callback<String> callback) {
        Context context = PassportManager.getAppContext();
        // Mobile login disabled gives an empty result at once through OtherLoginHelper.
        if (!MobileLoginHelper.isMobileLoginEnabled(context)) {
            OtherLoginHelper.deliverResult("", callback);
        } else if (MobileLoginHelper.isPrefetchAvailable()) {
            MobileLoginHelper.fetchAccessCode(context, new MobileTokenCallback(OtherLoginHelper.INSTANCE, callback));
        } else {
            // Without a prefetch, one is started with the "outer" key and the true flag, and
            // PushCheckCallback continues from its result.
            MobileLoginHelper.prefetchPhone(context, new PushCheckCallback(context, callback), "outer", true);
        }

    }

    @Override
    public void authentication(Callback<PassportExBean> callback) {
        PassportLoginManager.getInstance().checkInsecureAccount(new PhoneVerifyErrorCallback(callback), true);
    }

    @Override
    public void modifyUserIconAndNick(Bundle bundle, Callback<String> callback) {
        if (!PassportManager.isLoggedIn()) {
            Logger2.log("startTransModifyInfoPage", "not login");
            if (callback != null) {
                callback.onSuccess("nologin");
            }
        }

        // Decides whether the page opens. Upgrade mode (upgrade_nick) depends on a time limit and
        // uses request code 64; otherwise a default name or icon decides and code 63 is used.
        boolean isUpgradeNickname = bundle != null && bundle.getBoolean("upgrade_nick");
        boolean modifyInfoStatus;
        int requestCode;
        if (isUpgradeNickname) {
            boolean isNowSupport = PassportUtil.isUserInfoGuideOpen();
            long oldTimes = ScrollBridgeUtil.getLongConfig(0L, "UPGRADE_NICK_NAME_OLD_TIMES", PassportUtil.getUserPrefsName(PBUtil.getUserId4()));
            long currentTime = System.currentTimeMillis();
            int upgradeLimitDays = ScrollBridgeUtil.getIntConfig(0, "UPGRADE_NICK_NAME_LIMIT_DAYS", "com.iqiyi.passportsdk.SharedPreferences");
            boolean isTimeCorrect = false;
            // Worked example: a limit of 30 days gives 30*86400*1000 = 2,592,000,000 ms, so the
            // page opens only if more time than that has passed since the stored time. A missing
            // stored time of 0 passes, and a limit of 0 never passes.
            if (isNowSupport && upgradeLimitDays > 0 && currentTime - oldTimes > upgradeLimitDays * 86400 * 1000L) {
                isTimeCorrect = true;
            }

            modifyInfoStatus = isTimeCorrect;
            requestCode = 64;
        } else {
            boolean isNowSupport = PassportUtil.isUserInfoGuideOpen();
            boolean isModifyName = PassportUtil.isNameDefault();
            boolean isModifyIcon = PassportUtil.isIconDefault();
            modifyInfoStatus = isNowSupport && (isModifyName || isModifyIcon);
            requestCode = 63;
        }

        // psdk_upgrade_nick_directly forces the page open, but only in upgrade mode; it bypasses
        // both the guide switch and the time limit.
        boolean directly = bundle != null && bundle.getBoolean("psdk_upgrade_nick_directly");
        if (isUpgradeNickname && directly) {
            modifyInfoStatus = true;
        }

        if (modifyInfoStatus) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            // LoginState.listener is a single slot that registerCallbackForPaopaoPublic also
            // writes.
            loginState.listener = new CallbackBridge(callback);
            String rpage = bundle == null ? "" : bundle.getString("rpage");
            String block = bundle == null ? "" : bundle.getString("block");
            String rseat = bundle == null ? "" : bundle.getString("rseat");
            String title = bundle == null ? "" : bundle.getString("title");
            String subTitle = bundle == null ? "" : bundle.getString("second_title");
            // isRefresh is set false and the subtitle stored before the launch, so the page finds
            // them on the shared state.
            loginState.isRefresh = false;
            PrefetchSession.InstanceHolder.instance.secondTitle = subTitle;
            LanviRioActivity.startLiteLogin(PassportManager.getAppContext(), false, title, requestCode, rpage, block, rseat, true, false, -1, false, false, -1, false, "");
        } else if (callback != null) {
            callback.onSuccess(null);
        }

    }

    @Override
    public String getFromPlug() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        // The value is lazily loaded from preferences, default "200", when the in-memory one is
        // empty; initNonSenseVerify clears it to force this reload.
        if (TextUtils.isEmpty(loginState.loginFrom)) {
            loginState.loginFrom = ScrollBridgeUtil.getStringConfig("LOGIN_FROM_PLUG", "200",
                    "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginState.loginFrom;
    }

    @Override
    public void updateUserInfoAfterPay() {
        if (PassportManager.isLoggedIn()) {
            Logger2.log("PayUserHelper", "updateUserInfoAfterPay");
            PassportLoginManager.getInstance().refreshUserInfo();
        }
    }

    @Override
    public void abnormalPingback(String rpage, String block, String code, String msg, String api) {
        PingbackUtils.sendAbnormalPingback(rpage, block, code, msg, api, "1");
    }

    @Override
    public void authAndUpdateUserInfo(Callback callback) {
        PassportLoginManager loginManager = PassportLoginManager.getInstance();
        AuthCallback authCallback = new AuthCallback() {
            @Override
            public void onFailure(String code, String msg) {
                PassportModuleV2.failCallback(callback, msg);
            }

            @Override
            public void onFailed2() {
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        };
        // A stored logout record is acted on first, and only then is the login state checked, so
        // the check sees the result of that call.
        String logoutInfo = ScrollBridgeUtil.getStringConfig("LOGIN_OUT_INFO", null,
                "com.iqiyi.passportsdk.SharedPreferences");
        if (!PassportUtils.isInvalidString(logoutInfo)) {
            PassportLoginManager.Companion.logoutAccount(1, logoutInfo);
        }
        // Logged-out users get onFailure with empty strings, which reaches the caller as
        // failCallback with "".
        if (!PassportManager.isLoggedIn()) {
            authCallback.onFailure("", "");
            return;
        }
        loginManager.fetchUserInfo(PBUtil.getCookieQencry(), new AuthCallbackAdapter(loginManager, authCallback));
    }

    @Override
    public void changeAccount() {
        // In teen mode nothing happens: no logout and no login page.
        if (CupidAdTool.isTeenModeFromSp()) {
            DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            return;
        }
        // Logout reason 2, then the login page opens with fixed rpage and block tags so the switch
        // can be traced.
        PassportManager.logout(2, false);
        Bundle bundle = new Bundle();
        bundle.putString("rpage", "PassportModuleV2");
        bundle.putString("block", "changeAccount");
        LanviRioActivity.launchFromBundle(PassportManager.getAppContext(), 1, bundle);
    }

    @Override
    public void chargeScanTokenType(String token, Callback<JSONObject> callback) {
        AccountRequests.requestScanToken(token, callback);
    }

    @Override
    public void checkBusinessStatus(Callback<Integer> callback) {
        AccountRequests.checkUserReachable(new AuthCallback() {
            @Override
            public void onFailure(String code, String msg) {
                if (callback == null) {
                    return;
                }
                // A failure with code A00000 and message "0" is turned into onSuccess(0); success
                // is onSuccess(1); any other failure forwards the message.
                if ("A00000".equals(code) && "0".equals(msg)) {
                    callback.onSuccess(0);
                    return;
                }
                callback.onFail(msg);
            }

            @Override
            public void onFailed2() {
                callback.onFail("login error or network error");
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(1);
                }
            }
        });
    }

    @Override
    public void checkCanGuideRegisterFigner(Callback callback) {
        // Finger state is cleared first. The method ends by reporting onSuccess(null) to any
        // non-null callback.
        FingerprintPrefs.clearState();
        PassportUtils.isInvalidString(PBUtil.getPhone());
        Logger2.log("FingerSDKLoginHelper-->", " chargeKeyStoreUseFull start");
        boolean keystoreSupported = false;
        if (!ScrollBridgeUtil.getBooleanConfig("fido_login", "com.iqiyi.passportsdk.SharedPreferences", false)) {
            String deviceTypes = ScrollBridgeUtil.getStringConfig("device_types_with_keystore", "",
                    "com.iqiyi.passportsdk.SharedPreferences");
            if (!PassportUtils.isInvalidString(deviceTypes)) {
                String deviceModel = DeviceUtil.getDeviceModel();
                if (!PassportUtils.isInvalidString(deviceModel)) {
                    keystoreSupported = deviceTypes.contains(deviceModel);
                }
            }
            if (!keystoreSupported) {
                String manufacturers = ScrollBridgeUtil.getStringConfig("manufacturers_without_keystore", "",
                        "com.iqiyi.passportsdk.SharedPreferences");
                if (!PassportUtils.isInvalidString(manufacturers)) {
                    String brand = Build.BRAND;
                    if (!PassportUtils.isInvalidString(brand)) {
                        String lowerManufacturers = manufacturers.toLowerCase();
                        String lowerBrand = brand.toLowerCase();
                        if (!PassportUtils.isInvalidString(lowerManufacturers)) {
                            lowerManufacturers.contains(lowerBrand);
                        }
                    }
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void checkFingerLogin() {
        FingerprintPrefs.checkFingerLogin();
    }

    @Override
    public boolean checkFingerSupportPay() {
        if (!PassportManager.isLoggedIn()) {
            Logger2.log("FingerSDKLoginHelper-->", " user is logout, so return");
            return false;
        }
        if (PassportUtils.isInvalidString(PBUtil.getUserId4())) {
            Logger2.log("FingerSDKLoginHelper-->", "user uerId is empty, so return");
            return false;
        }
        if (PassportUtils.isInvalidString(PBUtil.getPhone())) {
            Logger2.log("FingerSDKLoginHelper-->", "user phone is empty , so return");
            return false;
        }
        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        Logger2.log("FingerSDKLoginHelper-->", "figner login enable is false");
        // Worked example: if the last check was at t, a call at t+30 s schedules nothing and a
        // call at t+61 s stores the new time and queues KeystoreInitTask. The result is false
        // either way.
        long currentTimeMillis = System.currentTimeMillis();
        // check the keystore again at most once a minute
        if (currentTimeMillis - FingerprintPrefs.lastCheckTime > 60000L) {
            FingerprintPrefs.lastCheckTime = currentTimeMillis;
            GroupTaskRequestUtils.runInBackground(new KeystoreInitTask());
        }
        Logger2.log("FingerSDKLoginHelper-->", "user support fido result : false");
        return false;
    }

    @Override
    public void checkIfNeedGuidForPaopaoAndCallback(PassportExBean passportExBean, Callback callback) {
        getPassportExtraModule().checkIfNeedGuidForPaopaoAndCallback(passportExBean, callback);
    }

    @Override
    @Deprecated
    public void clearLoginChangeListenerList() {
    }

    @Override
    public void customLogin(Bundle bundle, Callback callback) {
        getPassportExtraModule().customLogin(bundle, callback);
    }

    @Override
    public String getAgentType() {
        PassportManager.getLoginManager();
        return "929";
    }

    @Override
    public String getApi() {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        return PrefetchSession.InstanceHolder.instance.api;
    }

    @Override
    public void getAtokenAndPhone(Callback callback) {
        AtokenPhoneCallback tokenCallback = new AtokenPhoneCallback(callback);
        LoginDataParser parser = new LoginDataParser();
        // The cookie is placed in the query string and the URL ends with "&" before CommonParams
        // appends its shared parameters.
        String url = CommonParams.appendParamsForGet(new StringBuffer("https://passport.example/apis/user/get_pa_by_authcookie.action?authcookie=")
                .append(PBUtil.getCookieQencry()).append("&").toString());
        HttpRequest2 request = new HttpRequest2<>();
        request.url = url;
        request.parser = parser;
        request.method = 1;
        // The request is marked cacheable and uses LoginDataParser to turn the response into what
        // AtokenPhoneCallback receives.
        request.cacheable = true;
        request.callback = tokenCallback;
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    @Override
    public void getAuthResultFromAuthPage(@NonNull Context context, Bundle bundle, Callback<String> callback) {
        if (!PassportManager.isLoggedIn()) {
            callback.onFail("unlogin");
            return;
        }
        // The callback is parked in LoginState.loginCallback before the activity starts; a
        // logged-out caller gets onFail("unlogin") and nothing is stored.
        LoginState.SingletonHolder.INSTANCE.loginCallback = callback;
        AuthorizationCall call = new AuthorizationCall();
        call.action = 7;
        call.agentType = bundle != null ? bundle.getString("auth_agenttype", "") : "";
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(),
                "org.velreren.android.video.ui.account.zalvofen.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getBaseLineAgentType() {
        // The HD package is checked before the main package, so a build that matches both gets
        // "24"; anything else gets "35".
        if (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) {
            return "24";
        }
        if (ApkInfoUtil.isQiyiPackage(QyContext.getAppContext())) {
            return "21";
        }
        return "35";
    }

    @Override
    public String getCookieByDomain(String domain) {
        if (!PassportManager.isLoggedIn()) {
            Logger2.log("PassportModuleV2-->", "logout, so return");
            return "";
        }
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(domain);
        // An empty WebView cookie for the domain triggers writing the login cookies from the
        // current response, followed by a second read.
        if (PassportUtils.isInvalidString(cookie)) {
            PassportLoginManager.getInstance();
            UserInfo.LoginResponse loginResponse = PassportManager.getCurrentUser().getLoginResponse();
            PassportLoginManager.writeCookies(loginResponse);
            Logger2.log("PassportModuleV2-->", "write default h5 cookie");
            // The second read can still be empty if the written cookies do not cover this domain.
            return cookieManager.getCookie(domain);
        }
        return cookie;
    }

    @Override
    public long getDefaultVipLongDeadline() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        boolean loggedIn = PBUtil.isLoggedIn(userInfo);
        UserInfo.BaseVip vipBean = null;
        List<UserInfo.VipListBean> vipList;
        if (loggedIn && userInfo.getLoginResponse() != null) {
            vipList = userInfo.getLoginResponse().mVipList;
        } else {
            vipList = null;
        }
        if (vipList != null && vipList.size() != 0) {
            // The labeled loop lets the switch end the search, not just the switch statement, so
            // vipBean keeps the matching entry.
            search:
            for (int i = 0; i < vipList.size(); i++) {
                vipBean = vipList.get(i);
                if (vipBean != null) {
                    switch (vipBean.v_type) {
                        case "1":
                        case "3":
                        case "4":
                        case "6":
                        case "16":
                        case "56":
                        case "58":
                            // break search leaves the for loop on the first listed type.
                            break search;
                        default:
                            break;
                    }
                }
            }
            if (vipBean == null) {
                return 0L;
            }
            String deadline = vipBean.deadline;
            Handler mainHandler = PassportUtils.mainHandler;
            // The deadline string is parsed as a long, and a parse failure gives 0.
            return NumberUtils.parseLong(0L, deadline);
        }
        return 0L;
    }

    @Override
    public void getDeviceProtectStatus(Callback callback) {
        getPassportExtraModule().getDeviceProtectStatus(callback);
    }

    @Override
    public void getInfoFromQQ(Callback<String> callback) {
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).getInfoFromQQ(callback);
    }

    @Override
    public void getInfoFromWx(Callback<String> callback) {
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).getInfoFromWx(callback);
    }

    @Override
    public JSONObject getLastLoginInfoForMy() {
        JSONObject result = new JSONObject();
        try {
            int loginAction = PassportHelper.getLastLoginType();
            // Action codes 27, 28 and 35 each map to their own string resource; every other code
            // gets the SMS label.
            String loginName = loginAction != 27
                    ? (loginAction != 28
                    ? (loginAction != 35 ? PassportManager.getAppContext().getString(R.string.psdk_login_by_sms)
                    : PassportManager.getAppContext().getString(R.string.psdk_login_by_finger))
                    : PassportManager.getAppContext().getString(R.string.psdk_resns_qq))
                    : PassportManager.getAppContext().getString(R.string.psdk_resns_wx);
            UserInfo userInfo = PassportManager.getCurrentUser();
            // The phone number is masked with "****" by formatPhoneMasked before it is placed in
            // the JSON.
            String phone = PassportUtils.formatPhoneMasked(userInfo.getAreaCode(), userInfo.getUserPhoneNum(), "****");
            result.put("isVip", ScrollBridgeUtil.getBooleanConfig("LAST_LOGIN_IS_VIP",
                    "com.iqiyi.passportsdk.SharedPreferences", false));
            result.put("userId", ScrollBridgeUtil.getStringConfig("LATEST_LOGIN_USER_ID", "",
                    "com.iqiyi.passportsdk.SharedPreferences"));
            result.put("userName", userInfo.getUserAccount());
            result.put("loginAction", loginAction);
            result.put("loginName", loginName);
            result.put("phone", phone);
            return result;
        } catch (JSONException e) {
            Logger2.log("PassportHelper--> ", " getLastLoginInfo json exception");
            return result;
        }
    }

    @Override
    public int getLastLoginTypeForWelcomePage() {
        Context context = PassportManager.getAppContext();
        Logger2.log("PassportLoginTypeOuterHelper:", "getLastLoginAction");
        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        int lastLoginAction = IdlLibVerifier.getLastLoginWayCode();
        if (lastLoginAction != 4 && lastLoginAction == 29) {
            PackageUtils.isPackageInstalled(context, "com.tencent.mm");
        }
        Logger2.log("PassportLoginTypeOuterHelper:", "getLastLoginAction is : " + lastLoginAction);
        return 10;
    }

    @Override
    public String getLastNonSensitiveUserPhoneNumWithAreaCode() {
        // Logged-in users get ""; the masked number comes only from a logged-out user's stored
        // data, and only when both the area code and the number pass validation.
        if (PassportManager.isLoggedIn()) {
            return "";
        }
        UserInfo userInfo = PassportManager.getCurrentUser();
        String userPhoneNum = userInfo.getUserPhoneNum();
        String areaCode = userInfo.getAreaCode();
        if (!PassportUtils.isInvalidString(areaCode) && PassportUtils.isValidPhoneNumber(areaCode, userPhoneNum)) {
            return PassportUtils.formatPhoneMasked(areaCode, userPhoneNum, "****");
        }
        return "";
    }

    @Override
    public long getLongestDefaultVipDeadline() {
        // The whole scan runs under UserManager's read lock, released in finally even on an early
        // return.
        ReentrantReadWriteLock.ReadLock readLock = UserManager.getInstance().lock.readLock();
        readLock.lock();
        try {
            UserInfo userInfo = PassportManager.getCurrentUser();
            if (!PBUtil.isLoggedIn(userInfo)) {
                return 0L;
            }
            List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
            if (PassportUtils.isListEmpty(vipList)) {
                return 0L;
            }
            Iterator<UserInfo.VipListBean> iterator = vipList.iterator();
            while (iterator.hasNext()) {
                UserInfo.BaseVip vipBean = iterator.next();
                // Beans with a blank type are skipped; the first bean with a listed type supplies
                // longestDeadline, and none gives 0.
                if (PassportUtils.isInvalidString(vipBean.v_type)) {
                    continue;
                }
                String vipType = vipBean.v_type;
                if ("1".equals(vipType) || "16".equals(vipType) || "56".equals(vipType)
                        || "58".equals(vipType) || "3".equals(vipType) || "4".equals(vipType)) {
                    return vipBean.longestDeadline;
                }
            }
            return 0L;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public String getPtid() {
        PassportManager.getLoginManager();
        return "02023921010000000000";
    }

    @Override
    public JSONObject getUserPendantCoreInfo() {
        return LoginModuleHelper.getPendantInfo();
    }

    @Override
    public String getUserPendantIconUrl() {
        return JsonUtil.optStringOr(LoginModuleHelper.getPendantInfo(), "pendantUrl", "");
    }

    @Override
    public String getUserPendantInfo() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (userInfo != null && userInfo.getLoginResponse() != null) {
            return userInfo.getLoginResponse().pendantInfo;
        }
        return "";
    }

    @Override
    public int getVerificationState() {
        return PassportUtil.getVerificationState();
    }

    @Override
    public String getVipDeadline() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null) {
            return userInfo.getLoginResponse().vip.deadline;
        }
        return null;
    }

    @Override
    public String getVipStatusByType(String vipType) {
        UserInfo.BaseVip baseVip = PBUtil.findVipBean(vipType);
        if (baseVip == null) {
            return "";
        }
        return baseVip.status;
    }

    @Override
    public String getXAuthCookie() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        if (PBUtil.isLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().getXAuthCookie();
        }
        return null;
    }

    @Override
    public boolean hasPartLastLoginWay() {
        String lastLoginWay = IdlLibVerifier.getLastLoginWay();
        if (PassportUtils.isInvalidString(lastLoginWay)) {
            Logger2.log("PassportModuleV2-->", "lastLoginway is empty");
            return false;
        }
        // Finger and SMS as the last way return true at once; any other stored way is true only if
        // it belongs to group A.
        if (!"login_last_by_finger".equals(lastLoginWay) && !"LoginBySMSUI".equals(lastLoginWay)) {
            if (IdlLibVerifier.isLoginWayGroupA()) {
                Logger2.log("PassportModuleV2-->", "lastLoginway is reThirdLogin way");
                return true;
            }
            Logger2.log("PassportModuleV2-->", "last login way is empty");
            return false;
        }
        Logger2.log("PassportModuleV2-->", "lastLoginway is finger or sms");
        return true;
    }

    @Override
    public void importContacts(String contacts, Callback callback) {
        getPassportExtraModule().importContacts(contacts, callback);
    }

    @Override
    public void importInfoFromQQ(Callback<String> callback) {
        getPassportExtraModule().importInfoFromQQ(callback);
    }

    @Override
    public void importInfoFromWx(Callback<String> callback) {
        getPassportExtraModule().importInfoFromWx(callback);
    }

    @Override
    public boolean isBaiduSdkLogin() {
        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        return false;
    }

    @Override
    public boolean isLogoutDialogShow() {
        return LoginState.SingletonHolder.INSTANCE.isSmsLogin;
    }

    @Override
    public boolean isPassportInitSuccess() {
        // Fully qualified because the imported PassportUtils is a different class from this
        // package's, which holds the init flag.
        return passport.module.PassportUtils.initDone;
    }

    @Override
    public boolean isReThirdLoginLast() {
        return IdlLibVerifier.isLoginWayGroupA();
    }

    @Override
    public boolean isSportVipAutoRenew() {
        UserInfo userInfo = PassportManager.getCurrentUser();
        return PBUtil.isLoggedIn(userInfo) && userInfo.getLoginResponse().sportVip != null
                && "1".equals(userInfo.getLoginResponse().sportVip.autoRenew);
    }

    @Override
    public boolean isSupportFingerLogin() {
        FingerprintPrefs.isSupportFinger();
        return false;
    }

    @Override
    public void launchWXSubscription(String params, Callback<String> callback) {
        boolean launched = LoginModuleHelper.launchWechatSubscribe(params);
        // The registering flag is set even when the launch fails or no callback is given.
        LoginState.SingletonHolder.INSTANCE.isRegistering = true;
        if (callback != null) {
            if (!launched) {
                callback.onFail("");
                return;
            }
            // The receiver is registered only for a successful launch with a callback; otherwise
            // nothing would consume the broadcast.
            wxSubscribeReceiver = new WxSubscribeReceiver();
            LocalBroadcastManager.getInstance(PassportManager.getAppContext())
                    .registerReceiver(wxSubscribeReceiver, new IntentFilter("BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK"));
            wxSubscribeCallback = callback;
        }
    }

    @Override
    public boolean launchWechatForSubScription(String params) {
        return LoginModuleHelper.launchWechatSubscribe(params);
    }

    @Override
    public void obtainQqAuthInfo(Callback<String> callback) {
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).obtainQqAuthInfo(callback);
    }

    @Override
    public void obtainWxAuthInfo(Callback<String> callback) {
        ModuleManager.getModule("passport_extra", IPassportExtraApiV2.class).obtainWxAuthInfo(callback);
    }

    @Override
    public void openMainDevice(Callback<String> callback) {
        getPassportExtraModule().openMainDevice(callback);
    }

    @Override
    public void prefetchMobileToken(Context context, Callback<String> callback) {
        if (callback == null) {
            return;
        }
        // Disabled mobile login is reported as "networkError"; a null callback returns before any
        // check.
        if (!MobileLoginHelper.isMobileLoginEnabled(context)) {
            callback.onFail("networkError");
            return;
        }
        MobileLoginHelper.fetchAccessCode(context, new PhoneTokenCallback(callback));
    }

    @Override
    public void registerCallbackForPaopaoPublic(Callback<Void> callback) {
        // Replaces LoginState.listener, the slot also used by modifyUserIconAndNick, so only the
        // latest listener is kept.
        LoginState.SingletonHolder.INSTANCE.listener = new LoginSuccessListener(callback);
    }

    @Override
    @Deprecated
    public void removeLoginChangeListener(PassportCallback callback) {
    }

    @Override
    public void sendLoginFailedPingback(String rpage, String api, String code, String msg) {
        // The failure details are recorded first so that the pingback sent next can include them.
        LoginStatState.INSTANCE.recordResult(code, msg, api);
        LoginStatistics.sendLoginFailed(rpage);
    }

    @Override
    @Deprecated
    public void sendMobilePingback(int operator, String errorMsg, int status, int step) {
        // The arguments are reordered for the helper: status and step come before a 0 duration,
        // and "outer" is the fixed source.
        PingbackUtils.sendMobileLoginPingback(operator, status, step, 0L, errorMsg, "outer");
    }

    @Override
    public void setMobileAccessCode(String accessCode) {
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession.InstanceHolder.instance.setMobileAccessCode(accessCode);
    }

    @Override
    public void setOnLoginSuccessListener(Callback callback) {
        Logger2.log("PassportModuleV2-->", "setOnLoginSuccessListener: set callback");
        LoginState loginState = LoginState.SingletonHolder.INSTANCE;
        LoginSuccessTask task = new LoginSuccessTask(callback);
        // Unlike the scan variant, this stores a LoginSuccessTask in the same shared slot.
        PrefetchSession.InstanceHolder.instance.loginSuccessTask = task;
    }

    @Override
    @Deprecated
    public void setPrefetchPhoneNumSuccess(boolean success) {
        MobileLoginHelper.savePrefetchState(success);
    }

    @Override
    @Deprecated
    public void showLoginRewardDialog(Activity activity) {
    }

    @Override
    public void showLogoutDialog(Context context, Callback callback) {
        try {
            LogoutDialogHelper.show(context, callback);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showMobileLoginDialogAsync(Context context) {
        // A logged-in user gets no dialog and no background work.
        if (PassportManager.isLoggedIn()) {
            ActionListener config = PassportManager.getConfig();
            Activity activity = (Activity) context;
            return;
        }
        GroupTaskRequestUtils.runInBackground(new LoginGuideChecker(context));
    }

    @Override
    public void silentLogin() {
        ZalvofenSdk.silentLogin(null, true, null);
    }

    @Override
    public int userPhoneAndSimPhoneState() {
        // Returns -1 when logged out, 0 with no SIM or no stored SIM phone, 1 when the stored SIM
        // phone equals the hidden login phone, and 2 when they differ.
        if (isLogin()) {
            Handler mainHandler = PassportUtils.mainHandler;
            if (PassportUtils.hasSimCard(QyContext.getAppContext())) {
                String simCardPhone = SharedPrefsHelper.getString(QyContext.getAppContext(), "sim_card_phone_without_area_key", "",
                        "com.iqiyi.passportsdk.SharedPreferences");
                if (!PassportUtils.isInvalidString(simCardPhone)) {
                    String hiddenPhone = SharedPrefsHelper.getString(QyContext.getAppContext(), "KEY_LOGIN_HIDDEN_PHONE", "",
                            "com.iqiyi.passportsdk.SharedPreferences");
                    Logger2.log("PBUtils", "hiddenPhone is " + hiddenPhone + " , simCardPhone is " + simCardPhone);
                    // Both values come from the same preference file, so they are compared as
                    // stored; no area-code normalisation happens here.
                    if (simCardPhone.equals(hiddenPhone)) {
                        return 1;
                    }
                    return 2;
                }
            }
            return 0;
        }
        return -1;
    }

    @Override
    public void verifyStrangeLogin(Callback callback) {
        PhoneBindCallback strangeLoginCallback = new PhoneBindCallback(callback);
        // The "ablogin" scene and the current cookie are sent. HistoryUploadCallback parses the
        // response and PhoneBindCallback relays it to the caller.
        HttpRequest2 request = PassportApiProvider.getPassportApi().verifyStrangeLogin("ablogin", PBUtil.getCookieQencry(), "1");
        request.callback = new HistoryUploadCallback(strangeLoginCallback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Delivers the mini-program login result once: the first broadcast on the main thread hands
     * the login type to the stored callback and unregisters this receiver.
     */
    public final class MiniProgramLoginReceiver extends BroadcastReceiver {
        public MiniProgramLoginReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive off the main thread are re-posted to the main handler, so the
            // callback and the unregister always run on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                PassportModuleV2 module = PassportModuleV2.this;
                // A null receiver field means there is nothing to deliver or unregister.
                if (module.miniProgramReceiver != null) {
                    if (module.miniProgramCallback != null) {
                        String loginType = intent.getStringExtra("KEY_LOGIN_TYPE");
                        module.miniProgramCallback.onSuccess(loginType);
                        Logger2.log("PassportModuleV2-->", "openLoginForMiniProgram callback , loginType is " + loginType);
                    }

                    // Unregistered through the module's field, which openLoginForMiniProgram set
                    // to this same receiver.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(module.miniProgramReceiver);
                }
            } else {
                // ReceiverTask replays onReceive with the same context and intent on the main
                // thread.
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }

        }
    }

    /**
     * Turns the subscribe result broadcast into a JSON string for the stored callback and then
     * unregisters itself, with the same main-thread handling as the mini-program receiver.
     */
    public final class WxSubscribeReceiver extends BroadcastReceiver {
        public WxSubscribeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                PassportModuleV2 module = PassportModuleV2.this;
                if (module.wxSubscribeReceiver != null) {
                    if (module.wxSubscribeCallback != null) {
                        String openId = intent.getStringExtra("openId");
                        String templateID = intent.getStringExtra("templateID");
                        String action = intent.getStringExtra("action");
                        String reserved = intent.getStringExtra("reserved");
                        // -1 marks a missing scene extra, which is then left out of the JSON.
                        int scene = intent.getIntExtra("scene", -1);
                        JSONObject jo = new JSONObject();

                        try {
                            // org.json drops a key when the value put is null, so missing string
                            // extras are absent from the JSON rather than stored as null.
                            jo.put("openId", openId);
                            jo.put("templateID", templateID);
                            jo.put("action", action);
                            jo.put("reserved", reserved);
                            if (scene != -1) {
                                jo.put("scene", scene);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Callback<String> callback = module.wxSubscribeCallback;
                        if (callback != null) {
                            callback.onSuccess(jo.toString());
                        }
                    }

                    // The receiver is unregistered even when no callback was stored, so later
                    // broadcasts are ignored.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(module.wxSubscribeReceiver);
                }
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }

        }
    }

}
