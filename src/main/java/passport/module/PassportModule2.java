/*
 * Serves the passport module's cross-module requests: synchronous queries come through
 * getDataFromModule and asynchronous commands through sendDataToModule. Each request is keyed by
 * the action code carried in a PassportExBean. Beans whose module code is 8388608 are routed
 * through a switch (resolveValue for queries, dispatchAction for commands), and the bean is
 * released in a finally block once that handling ends. A few command actions skip this path and
 * are forwarded to the separately registered passport_extra module. Non-PassportExBean requests go
 * to the parent class, and unmatched actions yield null or an onFail(null) callback.
 */
package passport.module;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.iface.IPassportApi;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import account.auth.ZalvofenRouteCallback;
import account.dialog.ToastHelper;
import app.account.CommonParams;
import app.account.ParamsEncrypt;
import app.account.PassportHttpProxy;
import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login4.LoginState;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.login7.ReLoginGuideLauncher;
import app.masklayer.PlayerInvokerFactory;
import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.logout.LogoutHelper;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.privacy.DeviceIdentity;
import baidu.BaiduSdkHelper;
import app.account.bind.BindPhoneCallbackSwitch;
import com.velreren.share.helper.IdlLibVerifier;
import device.HttpRequest2;
import device.HttpStorage;
import fingerprint.FingerprintPrefs;
import zalvofen.ZalvofenLogic;
import zalvofen.signcheck.SignChecker;
import org.velreren.android.video.ui.account.dialog.GuideReLoginActivity;
import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;
import passport2.ServiceConfig;

/**
 * Registers this class as the "passport" module exposing IPassportApiV2; getModuleName returns the
 * same name.
 */
@org.velreren.annotation.module.Module(api = IPassportApiV2.class, v2 = true, value = "passport")
public final class PassportModule2 extends PassportModuleV2 {

    /**
     * Holder idiom: INSTANCE is created when InstanceHolder is first touched, and JVM class
     * initialization guarantees that happens once, even across threads.
     */
    public static final class InstanceHolder {
        public static final PassportModule2 INSTANCE = new PassportModule2();
    }

    /**
     * Answers a synchronous query. Only PassportExBean requests are handled here; all others are
     * delegated to the parent implementation.
     */
    @Override
    public final <V> V getDataFromModule(ModuleBean moduleBean) {
        if (moduleBean instanceof PassportExBean) {
            PassportExBean bean = (PassportExBean) moduleBean;
            try {
                // A bean with any other module code yields null, but the finally block still
                // releases it.
                if (bean.getModule() == 8388608) {
                    return (V) resolveValue(bean);
                }
            } finally {
                // Runs after resolveValue has produced the return value, so the answer is computed
                // before the bean is released.
                PassportExBean.release(bean);
            }
            return null;
        } else {
            return super.getDataFromModule(moduleBean);
        }
    }

    @Override
    public final String getModuleName() {
        return "passport";
    }

    /**
     * Maps an action code to a boxed value, or to null for unknown codes. getDataFromModule casts
     * the result to V without checking, so a caller expecting the wrong type fails with
     * ClassCastException at its own assignment.
     */
    @Nullable
    public final Object resolveValue(PassportExBean bean) {
        switch (bean.getAction()) {
            // Device identifier query.
            case 308:
                return getQC005();

            // VIP status flags, deadlines and type lists for the various membership kinds; each
            // case simply returns the helper's value.
            case 109:
                return isTaiwanVip();
            case 111:
                return isBaiyinVip();
            case 133:
                return isStudentVip();
            case 117:
                return PBUtil.isVipValid();
            case 108:
                return PBUtil.isSpecialVip();
            case 250:
                return PassportUtil.isSportVip();
            case 112:
                return PassportUtil.isSpecialVip2();
            case 110:
                return isMainlandVip();
            case 113:
                return isVipSuspended();
            case 114:
                return isVipSuspendedNow();
            case 115:
                return isVipSuspendedForever();
            case 119:
                return getVipDeadline();
            case 116:
                return isVipExpired();

            case 241:
                return PassportUtil.isFunVip();
            case 244:
                return isFunVipSuspended();
            case 245:
                return isFunVIPSuspendedTem();
            case 246:
                return isFunVipSuspendedForever();
            case 242:
                return isFunVipExpired();
            case 243:
                return getFunVipDeadline();
            case 253:
                return isSportVipSuspended();
            case 254:
                return isSportVIPSuspendedTem();
            case 255:
                return isSportVipSuspendedForever();
            case 251:
                return isSportVipExpired();
            case 252:
                return getSportVipDeadline();
            case 256:
                return getSportVipSurplus();
            case 258:
                return getAllVipTypes();
            case 257:
                return isSportVipAutoRenew();
            case 227:
                return PassportUtil.isTennisVip();
            case 228:
                return isTennisVipExpired();
            case 230:
                return isTennisVipSuspended();
            case 231:
                return isTennisVIPSuspendedTem();
            case 232:
                return isTennisVipSuspendedForever();
            case 229:
                return getTennisVipDeadline();
            case 233:
                return isGetVipFailed();

            // Profile fields and login state of the current user.
            case 239:
                return PassportUtil.getGender();
            case 107:
                return PBUtil.getPhone();
            case 106:
                return PBUtil.hasBoundPhone();
            case 118:
                return PassportUtil.isEmailActivated();
            case 105:
                return PBUtil.getIcon();
            case 104:
                return PBUtil.getUname();
            case 102:
                return PBUtil.getCookieQencry();
            case 103:
                return PBUtil.getUserId4();
            case 101:
                return PassportManager.getCurrentUser();
            case 100:
                return isLogin();

            case 123:
                return LoginState.SingletonHolder.INSTANCE.loginType;

            // Unlike action 101, this returns the copy produced by getCurrentUserCopy.
            case 302:
                return PassportManager.getCurrentUserCopy();

            // Actions 120, 121, 1200 and 1211 all build the verification-code URL from
            // bean.isStatic.
            case 120:
                return PassportUtil.buildVcodeUrl(bean.isStatic);
            case 121:
                return PassportUtil.buildVcodeUrl(bean.isStatic);
            case 1200:
            case 1211:
                return PassportUtil.buildVcodeUrl(bean.isStatic);
            case 122:
                return PBUtil.getLoginStatusCode();

            case 247:
                return IdlLibVerifier.isLoginWayGroupA();

            // The caller must supply a bundle holding an "action" string; a null bundle throws
            // here.
            case 125:
                return ifgoAuthrization(bean.bundle.getString("action"));

            case 124:
                return PassportUtil.getPlatformId();
            case 309:
                return getApi();

            case 126:
                return LoginState.SingletonHolder.INSTANCE.isLoggedIn;
            case 127:
                return LoginState.SingletonHolder.INSTANCE.lastError;
            // The value returned is the constant below, not a result of getPtid.
            case 131:
                getPtid();
                return "02023921010000000000";
            // Always answers Boolean.FALSE, whatever isBaiduSdkLogin does.
            case 132:
                isBaiduSdkLogin();
                return Boolean.FALSE;
            // Needs a bundle carrying the "url" to append parameters to.
            case 128:
                return appendForH5(bean.bundle.getString("url"));
            case 129:
                return getLogs();
            case 130:
                return getLogQueue();
            case 314:
                return getFromPlug();
            default:
                break;
        }

        // Unknown action codes yield null.
        return null;
    }

    /**
     * Handles asynchronous commands, reporting results through the optional callback.
     */
    @Override
    public final <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        if (moduleBean instanceof PassportExBean) {
            PassportExBean bean = (PassportExBean) moduleBean;
            // Forwarded actions return before the try block, so this method never releases their
            // bean.
            if (bean.getAction() == 218
                    || bean.getAction() == 2180) {
                ModuleManager.getInstance().getModule("passport_extra", false)
                        .sendDataToModule(bean, callback);
                return;
            } else if (bean.getAction() == 313) {
                ICommunication module = ModuleManager.getInstance().getModule("passport_extra", true);
                if (module == null) {
                    Context context = bean.context;
                    ServiceConfig config = bean.passportConfig;
                    PassportCallback packageName = bean.passportCallback;
                    String serviceName = bean.plug;
                    // With no plug name supplied, the current process name is used as the service
                    // name.
                    if (PassportUtils.isInvalidString(serviceName)) {
                        String hostPackage = PackageUtils.getCurrentPackageName();
                        serviceName = DeviceIdentity.getProcessName(context);
                    }
                    // Common mode holds only when the service name equals the package name. For
                    // example, a service name "a.b:remote" under package "a.b" fails the check, so
                    // IPassportApi is not registered.
                    boolean isCommonMode = context.getPackageName().equals(serviceName);
                    PassportManager.init(context, config, packageName, isCommonMode);
                    if (isCommonMode) {
                        PassportManager.registerApi(IPassportApi.class);
                    }
                    // Set after init, so it replaces any callback init may have installed.
                    PassportManager.sdkCallback = new ReLoginGuideLauncher();
                } else {
                    module.sendDataToModule(bean, callback);
                }
                return;
            }
            try {
                // A mismatched module code fails the callback immediately instead of dispatching.
                if (bean.getModule() == 8388608) {
                    dispatchAction(bean, callback);
                } else if (callback != null) {
                    callback.onFail(null);
                }
            } finally {
                // Releases the bean even if dispatchAction throws.
                PassportExBean.release(bean);
            }
        } else {
            // Requests that are not PassportExBean go to the parent implementation.
            super.sendDataToModule(moduleBean, callback);
        }
    }

    /**
     * Runs the command for one action code. Every handled case returns early; only unmatched codes
     * fall through to the onFail at the end. Cases that quietly return, such as a missing bundle,
     * leave the callback uncalled.
     */
    public final <V> void dispatchAction(PassportExBean bean, Callback<V> callback) {
        switch (bean.getAction()) {
            case 200:
            case 204:
                loginByAuth(bean.authcookie, callback);
                return;
            case 213:
                initBaiduSapi();
                return;
            case 201:
                // The first argument is the negation of isStatic, since true ^ x equals !x. The
                // third argument is true only when a bundle exists and its "save_validate_token"
                // flag is set, so a null bundle passes false.
                PassportLoginManager.getInstance().logout2(true ^ bean.isStatic, UserInfo.USER_STATUS.LOGOUT, bean.bundle != null && bean.bundle.getBoolean("save_validate_token"), 1);
                return;
            case 210:
                updateUserInfoAfterPay();
                return;
            case 209:
                renewAuthcookie(bean.authcookie, callback);
                return;
            case 304:
                upgradeAuthcookie(bean.authcookie);
                return;
            case 212:
                loginAndBind(bean.authcookie, callback);
                return;
            case 211:
                baiduBind(bean.bundle, callback);
                return;
            // Actions 202 and 263 differ only in the boolean passed to checkInsecureAccount.
            case 202: {
                PassportLoginManager.getInstance().checkInsecureAccount(
                        new BindPhoneCallbackSwitch(callback, 1),
                        true);
                return;
            }
            case 263: {
                PassportLoginManager.getInstance().checkInsecureAccount(
                        new BindPhoneCallbackSwitch(callback, 1),
                        false);
                return;
            }
            case 264: {
                checkCanGuideRegisterFigner(callback);
                return;
            }
            case 265: {
                Context context = bean.context;
                // Only an Activity context can register a fingerprint; any other context returns
                // without a callback.
                if (context instanceof Activity) {
                    regFingerAndLogout((Activity) context);
                }
                return;
            }
            case 205:
                verifyStrangeLogin(callback);
                return;
            case 203:
                authAndUpdateUserInfo(callback);
                return;
            case 206:
                importContacts(bean.contacts, callback);
                return;
            case 225:
                getDeviceProtectStatus(callback);
                return;
            case 208:
                getBindInfo(callback);
                return;
            case 238:
                isMdevice(callback);
                return;
            case 303:
                setInsecure_account();
                return;
            case 234:
                getVipInfoFromBoss(callback);
                return;
            case 235:
                getAtokenAndPhone(callback);
                return;
            case 236: {
                customLogin(bean.bundle, callback);
                return;
            }
            case 307:
                setModifyPwdCall();
                return;
            case 220:
                setOnLoginSuccessListener(callback);
                return;
            case 219: {
                // Without a bundle, the authorization result is dropped and the callback is never
                // called.
                BaseBundle mBundle = bean.bundle;
                if (mBundle != null) {
                    onAuthorizationResult(mBundle.getInt("resultCode"), callback);
                }
                return;
            }
            case 237: {
                BaseBundle mBundle = bean.bundle;
                if (mBundle != null) {
                    doOptLogin(mBundle.getString("token"), callback);
                }
                return;
            }
            case 305: {
                BaseBundle mBundle = bean.bundle;
                if (mBundle != null) {
                    setVerificationState(mBundle.getInt("verify_status"));
                }
                return;
            }
            // These codes return without calling the callback, so callers get neither success nor
            // failure.
            case 223:
            case 224: // no-op
                return;
            case 215:
                queryVerificationState(callback);
                return;

            case 221:
                sendBaiduAtoken();
                return;
            case 300:
                PassportManager.updateUser(bean.userInfo);
                return;
            case 315:
                // Needs a bundle holding the "log" text.
                addLog(bean.bundle.getString("log"));
                return;
            case 301:
                PBUtil.markVipActive();
                return;
            case 207: {
                PassportManager.refreshUser(PBUtil.getCookieQencry(), null, false);
                return;
            }
            case 312: {
                // Assumes the storage is a PassportHttpProxy; any other storage implementation
                // throws ClassCastException on the cast.
                HttpStorage storage = PassportManager.getStorage();
                HttpRequest2 httpRequest = bean.httpRequest;
                ((PassportHttpProxy) storage).request(httpRequest);
                return;
            }
            case 316: {
                // All five strings come from the bundle, which must be present.
                abnormalPingback(
                        bean.bundle.getString("uri"),
                        bean.bundle.getString("fc"),
                        bean.bundle.getString("sc"),
                        bean.bundle.getString("ec"),
                        bean.bundle.getString("emsg"));
                return;
            }
            case 317:
                cancelAuthFromScan(bean.authcookie);
                return;
            case 2201:
                setOnLoginSuccessListenerForScan(callback);
                return;
            case 2202: {
                LoginState loginState = LoginState.SingletonHolder.INSTANCE;
                LoginSuccessCallback successCallback = new LoginSuccessCallback(callback);
                // Replaces any earlier success task on the prefetch session. When it runs, the
                // caller's callback receives onSuccess(null).
                PrefetchSession.InstanceHolder.instance.successTask = successCallback;
                return;
            }
            case 261:
                // Actions 261 and 1318 both clear the stored fingerprint state.
                FingerprintPrefs.clearState();
                return;
            case 1318:
                FingerprintPrefs.clearState();
                return;
            case 2204:
            case 2205: // no-op
                return;
            case 262: {
                // A null context returns silently; a non-null context that is not an Activity
                // throws ClassCastException on this cast.
                if ((Activity) bean.context == null) {
                    return;
                }
                // The receiver is created once and kept in the static field, so action 2620 can
                // unregister the same instance.
                if (PassportManager.logoutReceiver == null) {
                    PassportManager.logoutReceiver = new PassportManager.LogoutReceiver();
                }
                try {
                    // From API 33 the receiver is registered as RECEIVER_NOT_EXPORTED through
                    // ContextCompat, so broadcasts from other apps are not delivered to it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        ContextCompat.registerReceiver(PassportManager.getAppContext(), PassportManager.logoutReceiver,
                                new IntentFilter("com.velreren.video.pec_message"), ContextCompat.RECEIVER_NOT_EXPORTED);
                        return;
                    }
                    PassportManager.getAppContext()
                            .registerReceiver(PassportManager.logoutReceiver,
                                    new IntentFilter("com.velreren.video.pec_message"));
                } catch (Exception e) {
                    ExceptionUtils2.e("PB--->", e);
                }
                return;
            }
            case 2620: {
                // The field is cleared only after a successful unregister. unregisterReceiver
                // throws IllegalArgumentException for a receiver that is not registered; that case
                // is logged and the field stays set.
                if (PassportManager.logoutReceiver != null) {
                    try {
                        PassportManager.getAppContext().unregisterReceiver(PassportManager.logoutReceiver);
                        PassportManager.logoutReceiver = null;
                    } catch (IllegalArgumentException e) {
                        ExceptionUtils2.e("PB--->", e);
                    }
                }
                return;
            }
            // Actions 270 and 271 log the time and read the client's Baidu helper; neither calls
            // back.
            case 270: {
                Logger2.d("syncInfoForBaiduSDK, time is : ", System.currentTimeMillis());
                BaiduSdkHelper baiduHelper = ((PassportClient) PassportManager.getClient()).baiduHelper;
                return;
            }
            case 271: {
                Logger2.d("getLoginInfoFromBaiduSDK, start time is : ", System.currentTimeMillis());
                BaiduSdkHelper baiduHelper = ((PassportClient) PassportManager.getClient()).baiduHelper;
                return;
            }
            case 310: {
                Activity activity = (Activity) bean.context;
                int requestCode = ZalvofenActivity.requestCode;
                // Silent login needs an Activity; a null context only logs.
                if (activity == null) {
                    Logger2.log("ZalvofenActivity ", "silentLogin activity null");
                    return;
                }
                ZalvofenLogic.silentLogin(activity, false, new ZalvofenRouteCallback(activity));
                return;
            }
            case 266: {
                checkIfNeedGuidForPaopaoAndCallback(bean, callback);
                return;
            }
            case 2203: {
                addLoginChangeListener(bean.passportCallback);
                return;
            }
            case 267: {
                getCurrentLoginWayAsync(bean.context, callback);
                return;
            }
            case 311: {
                prefetchMobilePhone(bean.context, callback);
                return;
            }
            case 268: {
                showMobileLoginDialogAsync(bean.context);
                return;
            }
            case 269: {
                getMobileLoginInfoAsync(bean.context, callback);
                return;
            }
            case 306: {
                // Sets a static flag that stays true for the rest of the process, since nothing
                // here resets it.
                SignChecker.allowAll = true;
                return;
            }
            case 226: {
                Context context = bean.context;
                // Needs a bundle carrying "msg" and "code"; an empty string and false are always
                // passed for the last two arguments.
                GuideReLoginActivity.showLogoutDialog(context, bean.bundle.getString("msg"), bean.bundle.getString("code"), "", false);
                return;
            }
            case 222:
                queryVerificationStateLogic(bean.isStatic, callback);
                return;
            case 214: {
                Context context = bean.context;
                // Any exception from showing the toast is swallowed, and the callback is not told
                // about it.
                try {
                    ToastHelper.show(context, callback);
                } catch (Exception e) {
                    // failures are ignored
                }
                return;
            }
            case 259:
                // Replaces any listener set earlier.
                LoginState.SingletonHolder.INSTANCE.listener = new PlayerInvokerFactory(callback);
                return;
            case 240: {
                // signs the request parameters in place
                TreeMap params = (TreeMap) bean.bundle.getSerializable("treemap");
                // Common parameters and the seed are added before the string is built, so both are
                // covered by the signature.
                CommonParams.putCommonParams(params);
                params.put("qd_sg", ParamsEncrypt.buildSignSeed());
                StringBuilder builder = new StringBuilder();
                // TreeMap iterates in ascending key order, so the joined string is sorted. For
                // example, {b=2, a=1, qd_sg=s} becomes "a=1&b=2&qd_sg=s&".
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    // Invalid values are written as empty, giving e.g. "k=".
                    if (PassportUtils.isInvalidString(value)) {
                        value = "";
                    }
                    builder.append(key);
                    builder.append("=");
                    builder.append(value);
                    builder.append("&");
                }
                // Removing the trailing "&" gives "a=1&b=2&qd_sg=s". qd_sg was just added, so the
                // builder is never empty here. qd_sc is put after the string is built, so it never
                // signs itself.
                params.put("qd_sc", ParamsEncrypt.getQdSc(builder.deleteCharAt(builder.length() - 1).toString()));
                return;
            }
            case 217: {
                // Actions 217 and 216 both need a bundle with a "token"; without one they return
                // without calling back.
                BaseBundle mBundle = bean.bundle;
                if (mBundle != null) {
                    ott_token_bind(mBundle.getString("token"), callback);
                }
                return;
            }
            case 216: {
                BaseBundle mBundle = bean.bundle;
                if (mBundle != null) {
                    doOPTLoginDirect(mBundle.getString("token"), callback);
                }
                return;
            }
            case 318: {
                // Only constructs the helper; nothing is reported to the callback.
                new LogoutHelper(bean.context);
                return;
            }
        }
        // Codes no case handles end here and fail the callback when one was given.
        if (callback != null) {
            callback.onFail(null);
        }
    }
}
