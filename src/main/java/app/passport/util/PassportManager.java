/*
 * Serves as the static entry point to the login layer: it sets up shared passport state, resolves
 * an application context, hands out service objects and reports the current user. Most getters
 * read fields of the PassportContext singleton and fall back to
 * passport.module.PassportUtils.init() when a field is unset, while init() fills those fields up
 * front in the main process. User state lives in UserManager in the main process, and other
 * processes read it through a content provider query in getCurrentUser(). updateUserInternal()
 * compares an incoming user with the stored one and stores it. It then either notifies listeners
 * at once or first logs in with the old cookie.
 */
package app.passport.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import app.share.psdk.RealNameHelper;

import app.auth.AuthChecker;
import app.auth.LoginSignCheckTask;
import app.auth.RefreshUserInfoTask;
import app.auth.TipHelper;

import passport.account2.AuthCallback;

import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.zalvofen.api.HttpAuthApi;
import com.iqiyi.passportsdk.internal.ipc.PsdkContentProvider;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.iface.BaseHttpApi;
import com.iqiyi.sns.photo.selector.util.PlayDurationListener;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.norvabex.ads.internal.common.LaunchStateTask;
import com.velreren.xlog.QyXlog;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import passport2.ActionListener;
import passport.module.ExtraConfig;
import passport.module.LegacyCallbackStub;
import passport.module.PassportInitBase;
import passport2.ServiceConfig;

import app.passport.PassportContext;
import app.passport.UserChangedTask;
import app.passport.UserManager;

import app.theme2.AppCredentials;

import debug.DebugLog;

import app.privacy.DeviceIdentity;

import app.login7.ReLoginGuideLauncher;

import app.handler.MainHandler;

import app.account.PassportHttpProxy;
import app.account.RequestInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

import app.common.Logger2;

import app.login5.DoneCallback;
import app.login5.PassportLoginManager;

import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.basecore.db.QiyiContentProvider;
import org.velreren.context.QyContext;
import org.velreren.video.module.event.passport.UserTrackerFactory;

import player.screen.DanmakuLogger;

import passport.module.PassportActionHandler;
import passport.module.UserTrackerImpl;

import app.passport.trace.LoginStatistics;

import storage.AccountStore;

import app.share.GroupTaskRequestUtils;

import logging.ErrorReporter;

import app.passport.login.PackageUtils;
import app.passport.login.PassportUtils;
import app.passport.login.SystemContextLoader;

public class PassportManager {
    /**
     * Set by init() and tried first by getAppContext(); null until init() runs.
     */
    public static Context appContext = null;
    /**
     * Null means not yet decided. init() sets it from its argument; otherwise isMainProcess()
     * computes it on first call and caches it.
     */
    public static Boolean mainProcessFlag = null;
    /**
     * Only its null-ness is checked here: the logout dialog and the non-main-process toast both
     * require it to be non-null.
     */
    public static ReLoginGuideLauncher sdkCallback;
    public static LogoutReceiver logoutReceiver;

    /**
     * Handles a logout push broadcast on the main thread. It ignores messages whose pec_type is
     * not "passport" and does nothing unless a user is logged in.
     */
    public static final class LogoutReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Off the main thread nothing is checked here; a ReceiverTask holding this receiver,
            // context and intent is posted to the main handler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                String safeStringExtra = PassportUtils.getSafeStringExtra(intent, "pec_type");
                // A missing or invalid type ends handling here, and so does any type other than
                // "passport".
                if (PassportUtils.isInvalidString(safeStringExtra) || !"passport".equals(safeStringExtra)) {
                    return;
                }
                safeStringExtra = PassportUtils.getSafeStringExtra(intent, "pec_body");
                Logger2.info("PB--->", "receive logout push msg, intent to show dialog and logout, body is : " + safeStringExtra);
                // isLoggedIn() reads the current user, so in a non-main process this check costs a
                // content provider query.
                if (!PassportManager.isLoggedIn()) {
                    Logger2.info("PB--->", "current is not login ,so not show PushLogoutMsgReceiver");
                    return;
                }
                // The dialog needs both a non-empty body and a set sdkCallback. If either is
                // missing the code only logs, although the log text mentions just the body.
                if (!TextUtils.isEmpty(safeStringExtra) && PassportManager.sdkCallback != null) {
                    MsgDialogActivity.launchMessage(null, safeStringExtra, true);
                    return;
                } else {
                    Logger2.info("PB--->", "receive logout push msg, but body is null");
                    return;
                }
            } else {
                MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            }
        }
    }

    /**
     * Resolves a context through a fallback chain, and the first non-null value wins. The order is
     * the appContext field, then the appContext of PlayDurationListener.listener, then
     * SystemContextLoader.systemContext, and last QyContext.getAppContext(). After init() the
     * field short-circuits the rest.
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        PassportInitBase loader = PlayDurationListener.listener;
        Context context = loader != null ? loader.appContext : null;
        if (context == null) {
            // initSystemContext() runs only when systemContext is null, and its result is taken
            // even if it is still null, which hands off to the last fallback.
            if (SystemContextLoader.systemContext == null) {
                SystemContextLoader.initSystemContext();
            }
            context = SystemContextLoader.systemContext;
        }
        if (context == null) {
            Logger2.info("PB--->", "context is null");
            context = QyContext.getAppContext();
        }
        return context;
    }

    /**
     * Like the getters below, this runs passport.module.PassportUtils.init() when the field is unset, then
     * returns the field without checking it again.
     */
    public static ActionListener getConfig() {
        // In the main process init() stores serviceConfig.authApi here, so the init() fallback is
        // only reached before that or in other processes.
        PassportContext passportContext = PassportContext.getInstance();
        if (passportContext.actionHandler == null) {
            passport.module.PassportUtils.init();
        }
        return passportContext.actionHandler;
    }

    /**
     * Builds a new UserInfo from getCurrentUser(), from whichever process is calling; how deep the
     * copy goes depends on that constructor.
     */
    public static UserInfo getCurrentUserCopy() {
        return new UserInfo(getCurrentUser());
    }

    public static BaseHttpApi getHttpApi() {
        return getApi(BaseHttpApi.class);
    }

    /**
     * Looks up the proxy that registerApi() stored under the class's fully qualified name, and
     * returns null for a class that was never registered.
     */
    public static <T> T getApi(Class<T> cls) {
        PassportContext passportContext = PassportContext.getInstance();
        if (passportContext.attributeMap == null) {
            passport.module.PassportUtils.init();
        }
        return (T) passportContext.attributeMap.get(cls.getName());
    }

    /**
     * Unlike the other getters, this creates a PassportHttpProxy itself when the field is unset
     * instead of running passport.module.PassportUtils.init(). It returns the proxy typed as
     * AccountStore.
     */
    public static AccountStore getStorage() {
        PassportContext passportContext = PassportContext.getInstance();

        if (passportContext.httpProxy == null) {
            passportContext.httpProxy = new PassportHttpProxy();
        }

        return passportContext.httpProxy;
    }

    /**
     * Returns realNameHelper, which init() fills from serviceConfig.userApi in the main process.
     */
    public static RealNameHelper getUserApi() {
        PassportContext passportContext = PassportContext.getInstance();
        if (passportContext.realNameHelper == null) {
            passport.module.PassportUtils.init();
        }
        return passportContext.realNameHelper;
    }

    /**
     * Builds a dynamic proxy implementing cls and stores it under cls.getName(); every call on the
     * proxy goes to a new RequestInvocationHandler. Registering the same class again replaces the
     * earlier proxy, and init() registers BaseHttpApi and HttpAuthApi this way.
     */
    public static void registerApi(final Class cls) {
        PassportContext passportContext = PassportContext.getInstance();
        if (passportContext.attributeMap == null) {
            passportContext.attributeMap = new HashMap<String, Object>();
        }
        passportContext.attributeMap.put(
                cls.getName(),
                Proxy.newProxyInstance(
                        cls.getClassLoader(),
                        new Class[]{cls},
                        new RequestInvocationHandler()
                )
        );
    }


    /**
     * Sets up the process-wide context in every process. Only when mainProcess is true does it
     * also set up the passport services, current user, background tasks and start-up timestamps.
     * The mainProcess argument is cached as the flag, so it overrides the detection in
     * isMainProcess().
     */
    public static void init(final Context context, final ServiceConfig serviceConfig, final PassportCallback passportCallback, final boolean mainProcess) {
        if (context != null) {
            // The application context is preferred; the passed context is stored only when
            // getApplicationContext() returns null.
            Context app = context.getApplicationContext();
            SystemContextLoader.systemContext = ((app != null) ? app : context);
        } else {
            SystemContextLoader.initSystemContext();
        }
        mainProcessFlag = mainProcess;

        // Makes a second initSystemContext() attempt when the steps above still left systemContext
        // null.
        if (SystemContextLoader.systemContext == null) {
            SystemContextLoader.initSystemContext();
        }

        appContext = SystemContextLoader.systemContext;

        // serviceConfig is read without a null check, so a main-process caller must pass a
        // non-null config.
        if (mainProcess) {
            PassportContext passportContext = PassportContext.getInstance();
            passportContext.realNameHelper = serviceConfig.userApi;

            // These fields are assigned before loadCurrentUser and the lazy getters run, so later
            // getters find them set instead of calling passport.module.PassportUtils.init().
            passportContext.httpProxy = new PassportHttpProxy();
            passportContext.actionHandler = serviceConfig.authApi;
            passportContext.callbackStub = serviceConfig.deviceApi;
            passportContext.extraConfig = serviceConfig.callbackHandler;
            UserManager.getInstance().loadCurrentUser();
            // 注册passportcallback
            if (passportCallback != null) {
                // A null callback leaves whatever PassportLoginManager already holds.
                PassportLoginManager.getInstance().setPassportCallback(passportCallback);
            }


            registerApi(BaseHttpApi.class);
            registerApi(HttpAuthApi.class);

            // PassportStartup goes to postToMainThread rather than running inline, and initDone is
            // set right after posting, not after the task runs.
            PassportUtils.postToMainThread(new PassportStartup());
            passport.module.PassportUtils.initDone = true;
            // Scheduled delays: LaunchStateTask after 3000 ms, LoginSignCheckTask after 2500 ms
            // when its flag is on, and RefreshUserInfoTask after 8000 ms. The sign check can
            // therefore run before the launch-state task even though it is scheduled later.
            GroupTaskRequestUtils.runInBackgroundDelayed(new LaunchStateTask(1), 3000L);
            // getConfig() returns the serviceConfig.authApi stored above, so that object must be a
            // PassportActionHandler or this cast throws ClassCastException.
            DanmakuLogger pingbackTracker = ((PassportActionHandler) getConfig()).pingbackTracker;
            // 配置登录SDK所需的应用凭证
            AppCredentials credentials = new AppCredentials();
            credentials.appKeyNumeric = "YOUR_LOGIN_APP_ID";
            credentials.appSecretHex = "YOUR_LOGIN_APP_KEY";
            credentials.deviceHashHex = "YOUR_AUTH_APP_ID";
            credentials.channelNumeric = "YOUR_AUTH_APP_SECRET";
            credentials.mixedSigningKey = "YOUR_VERIFY_APP_ID";
            credentials.signatureHex = "YOUR_VERIFY_APP_KEY";
            credentials.buildNumeric = "YOUR_VERIFY_CLIENT_ID";
            // The filled credentials object is kept in PassportHolder.INSTANCE.cache for later
            // readers.
            PassportHolder.INSTANCE.cache = credentials;
            // The flag is read from the passport SharedPreferences file with false as default, so
            // the check stays off unless that key was stored as true.
            if (ScrollBridgeUtil.getBooleanConfig("KEY_PSDK_LOGIN_SIGN", "com.iqiyi.passportsdk.SharedPreferences", false)) {
                GroupTaskRequestUtils.runInBackgroundDelayed(new LoginSignCheckTask(), 2500L);
            }
            Logger2.info("AuthChecker-->", "initPassportFirstLogic start");
            ErrorReporter.log("PASSPORT_TRACE", "[Passport_SDK]", "init passport");
            // Flushes one path only: the default reporter when the xlog reporter is disabled,
            // otherwise the xlog reporter plus QyXlog.
            if (!ErrorReporter.xlogReporter.isEnabled()) {
                ErrorReporter.defaultReporter.flush();
            } else {
                ErrorReporter.xlogReporter.flush();
                QyXlog.flush();
                DebugLog.infoObject("QyXlog.flush", "QyXlog");
            }
            AuthChecker.setFirstInitEnd(false);
            GroupTaskRequestUtils.runInBackgroundDelayed(new RefreshUserInfoTask(), 8000L);

            // Rotates start-up times: the stored CURRENT_START_UP_TIME becomes LAST_START_UP_TIME
            // and now becomes CURRENT_START_UP_TIME. Example: stored 1000 and now 5000 give
            // CURRENT=5000 and LAST=1000; on first launch the 0L default makes LAST 0. The read
            // must come before the writes, or LAST would equal the new CURRENT.
            long currentTime = SharedPrefsHelper.getLongFrom(QyContext.getAppContext(), "CURRENT_START_UP_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
            long currTime = System.currentTimeMillis();
            SharedPrefsHelper.putLongTo(QyContext.getAppContext(), "CURRENT_START_UP_TIME", currTime, "com.iqiyi.passportsdk.SharedPreferences", false);
            SharedPrefsHelper.putLongTo(QyContext.getAppContext(), "LAST_START_UP_TIME", currentTime, "com.iqiyi.passportsdk.SharedPreferences", false);
            Logger2.info("PB--->", "currentTime is " + currTime + " , lastTime time is " + currentTime);
        }
        // Runs in every process, so the tracker factory is installed even when mainProcess is
        // false.
        UserTrackerFactory.get().setSdkUserTrackerFactory(new UserTrackerFactory.ISdkUserTrackerFactory() {
            @Override
            public final UserTrackerFactory.ISdkUserTracker create() {
                return new UserTrackerImpl();
            }
        });
    }

    /**
     * Compares the status of getCurrentUser() with LOGIN, so outside the main process this goes
     * through the content provider.
     */
    public static boolean isLoggedIn() {
        return getCurrentUser().getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    /**
     * On the first call without init(), compares the package name with the current process name;
     * equal means main process. Example: process "pkg:remote" and package "pkg" give false. The
     * result is cached, so later calls skip the check.
     */
    public static boolean isMainProcess() {
        if (mainProcessFlag == null) {
            String packageName = getAppContext().getPackageName();
            Context context = getAppContext();
            String mobilePackage = PackageUtils.tvMobilePackage;
            mainProcessFlag = packageName.equals(DeviceIdentity.getProcessName(context));
        }
        return mainProcessFlag;
    }

    public static void refreshUser(String refrreshToken, AuthCallback authCallback, boolean flag) {
        // The first and fourth arguments are fixed to false; the token, flag and callback are
        // passed through in between.
        PassportLoginManager.getInstance().requestUserInfo(false, refrreshToken, flag, false, authCallback);
    }

    public static void logout(int revokeType, boolean notify) {
        // Always passes LOGOUT as the target status and false as the third argument; notify and
        // revokeType are forwarded unchanged.
        PassportLoginManager.getInstance().logout2(notify, UserInfo.USER_STATUS.LOGOUT, false, revokeType);
    }

    public static void updateUser(UserInfo userInfo) {
        // Stores the user with flag false and no completion callback.
        updateUserInternal(userInfo, false, null);
    }

    /**
     * Compares userInfo with the stored user, stores it, then reports the change. The old user and
     * its cookie_qencry are captured before setCurrentUser() replaces it, so listeners receive
     * both old and new users. A non-LOGIN new status notifies at once. A LOGIN status first calls
     * loginWithCookie with the old cookie, and UserChangedTask then notifies with the same
     * arguments. The stored user must be non-null, since its status is read unconditionally.
     */
    public static void updateUserInternal(final UserInfo userInfo, final boolean flag, final DoneCallback doneCallback) {
        final UserManager instance = UserManager.getInstance();
        final UserInfo currentUser = instance.currentUser;
        String cookie_qencry = null;
        if (currentUser != null && currentUser.getLoginResponse() != null) {
            cookie_qencry = currentUser.getLoginResponse().cookie_qencry;
        }
        final UserInfo.USER_STATUS userStatus = currentUser.getUserStatus();
        final UserInfo.USER_STATUS login = UserInfo.USER_STATUS.LOGIN;
        // True only when the old and new users both have LOGIN status; a login or logout
        // transition gives false.
        final boolean stayedLoggedIn = userStatus == login && userInfo.getUserStatus() == login;
        // Keeps a non-zero ugcLiveRecord when the incoming value is 0. Example: current 5 and
        // incoming 0 set the incoming record to 5, while incoming 3 stays 3.
        if (userInfo.getLoginResponse() != null && instance.currentUser.getLoginResponse() != null && userInfo.getLoginResponse().ugcLiveRecord != instance.currentUser.getLoginResponse().ugcLiveRecord && userInfo.getLoginResponse().ugcLiveRecord == 0 && instance.currentUser.getLoginResponse().ugcLiveRecord != 0) {
            userInfo.getLoginResponse().ugcLiveRecord = instance.currentUser.getLoginResponse().ugcLiveRecord;
        }
        // 判断用户信息是否发生变化
        boolean userChanged;
        checkChanged:
        {
            // The first three clauses hold only when both users have a LoginResponse; if either or
            // both lack one, the else branch marks the user changed. String fields count as equal
            // when both are empty, so null and "" match; pendantInfo and avatarInfoJson use
            // isInvalidString instead. For vip, tennisVip, funVip and sportVip the three clauses
            // together demand both objects non-null, so two null memberships count as a change.
            if ((userInfo.getLoginResponse() != null || instance.currentUser.getLoginResponse() != null)
                    && (userInfo.getLoginResponse() != null || instance.currentUser.getLoginResponse() == null)
                    && (instance.currentUser.getLoginResponse() != null || userInfo.getLoginResponse() == null)
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().cookie_qencry)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().cookie_qencry)
                    : userInfo.getLoginResponse().cookie_qencry.equals(instance.currentUser.getLoginResponse().cookie_qencry))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().uname)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().uname)
                    : userInfo.getLoginResponse().uname.equals(instance.currentUser.getLoginResponse().uname))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().icon)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().icon)
                    : userInfo.getLoginResponse().icon.equals(instance.currentUser.getLoginResponse().icon))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().gender)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().gender)
                    : userInfo.getLoginResponse().gender.equals(instance.currentUser.getLoginResponse().gender))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().phone)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().phone)
                    : userInfo.getLoginResponse().phone.equals(instance.currentUser.getLoginResponse().phone))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().bind_type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().bind_type)
                    : userInfo.getLoginResponse().bind_type.equals(instance.currentUser.getLoginResponse().bind_type))
                    && (PassportUtils.isInvalidString(userInfo.getLoginResponse().pendantInfo)
                    ? PassportUtils.isInvalidString(instance.currentUser.getLoginResponse().pendantInfo)
                    : userInfo.getLoginResponse().pendantInfo.equals(instance.currentUser.getLoginResponse().pendantInfo))
                    && (PassportUtils.isInvalidString(userInfo.getLoginResponse().avatarInfoJson)
                    ? PassportUtils.isInvalidString(instance.currentUser.getLoginResponse().avatarInfoJson)
                    : userInfo.getLoginResponse().avatarInfoJson.equals(instance.currentUser.getLoginResponse().avatarInfoJson))
                    && (userInfo.getLoginResponse().vip != null || instance.currentUser.getLoginResponse().vip == null)
                    && (instance.currentUser.getLoginResponse().vip != null || userInfo.getLoginResponse().vip == null)
                    && (instance.currentUser.getLoginResponse().vip != null || userInfo.getLoginResponse().vip != null)
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().vip.status)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().vip.status)
                    : userInfo.getLoginResponse().vip.status.equals(instance.currentUser.getLoginResponse().vip.status))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().vip.v_type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().vip.v_type)
                    : userInfo.getLoginResponse().vip.v_type.equals(instance.currentUser.getLoginResponse().vip.v_type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().vip.type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().vip.type)
                    : userInfo.getLoginResponse().vip.type.equals(instance.currentUser.getLoginResponse().vip.type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().vip.deadline)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().vip.deadline)
                    : userInfo.getLoginResponse().vip.deadline.equals(instance.currentUser.getLoginResponse().vip.deadline))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().vip.surplus)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().vip.surplus)
                    : userInfo.getLoginResponse().vip.surplus.equals(instance.currentUser.getLoginResponse().vip.surplus))
                    && (userInfo.getLoginResponse().tennisVip != null || instance.currentUser.getLoginResponse().tennisVip == null)
                    && (instance.currentUser.getLoginResponse().tennisVip != null || userInfo.getLoginResponse().tennisVip == null)
                    && (instance.currentUser.getLoginResponse().tennisVip != null || userInfo.getLoginResponse().tennisVip != null)
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().tennisVip.status)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().tennisVip.status)
                    : userInfo.getLoginResponse().tennisVip.status.equals(instance.currentUser.getLoginResponse().tennisVip.status))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().tennisVip.v_type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().tennisVip.v_type)
                    : userInfo.getLoginResponse().tennisVip.v_type.equals(instance.currentUser.getLoginResponse().tennisVip.v_type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().tennisVip.type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().tennisVip.type)
                    : userInfo.getLoginResponse().tennisVip.type.equals(instance.currentUser.getLoginResponse().tennisVip.type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().tennisVip.deadline)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().tennisVip.deadline)
                    : userInfo.getLoginResponse().tennisVip.deadline.equals(instance.currentUser.getLoginResponse().tennisVip.deadline))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().tennisVip.surplus)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().tennisVip.surplus)
                    : userInfo.getLoginResponse().tennisVip.surplus.equals(instance.currentUser.getLoginResponse().tennisVip.surplus))
                    && (userInfo.getLoginResponse().funVip != null || instance.currentUser.getLoginResponse().funVip == null)
                    && (instance.currentUser.getLoginResponse().funVip != null || userInfo.getLoginResponse().funVip == null)
                    && (instance.currentUser.getLoginResponse().funVip != null || userInfo.getLoginResponse().funVip != null)
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().funVip.status)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().funVip.status)
                    : userInfo.getLoginResponse().funVip.status.equals(instance.currentUser.getLoginResponse().funVip.status))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().funVip.v_type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().funVip.v_type)
                    : userInfo.getLoginResponse().funVip.v_type.equals(instance.currentUser.getLoginResponse().funVip.v_type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().funVip.type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().funVip.type)
                    : userInfo.getLoginResponse().funVip.type.equals(instance.currentUser.getLoginResponse().funVip.type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().funVip.deadline)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().funVip.deadline)
                    : userInfo.getLoginResponse().funVip.deadline.equals(instance.currentUser.getLoginResponse().funVip.deadline))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().funVip.surplus)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().funVip.surplus)
                    : userInfo.getLoginResponse().funVip.surplus.equals(instance.currentUser.getLoginResponse().funVip.surplus))
                    && (userInfo.getLoginResponse().sportVip != null || instance.currentUser.getLoginResponse().sportVip == null)
                    && (instance.currentUser.getLoginResponse().sportVip != null || userInfo.getLoginResponse().sportVip == null)
                    && (instance.currentUser.getLoginResponse().sportVip != null || userInfo.getLoginResponse().sportVip != null)
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().sportVip.status)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().sportVip.status)
                    : userInfo.getLoginResponse().sportVip.status.equals(instance.currentUser.getLoginResponse().sportVip.status))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().sportVip.v_type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().sportVip.v_type)
                    : userInfo.getLoginResponse().sportVip.v_type.equals(instance.currentUser.getLoginResponse().sportVip.v_type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().sportVip.type)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().sportVip.type)
                    : userInfo.getLoginResponse().sportVip.type.equals(instance.currentUser.getLoginResponse().sportVip.type))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().sportVip.deadline)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().sportVip.deadline)
                    : userInfo.getLoginResponse().sportVip.deadline.equals(instance.currentUser.getLoginResponse().sportVip.deadline))
                    && (TextUtils.isEmpty(userInfo.getLoginResponse().sportVip.surplus)
                    ? TextUtils.isEmpty(instance.currentUser.getLoginResponse().sportVip.surplus)
                    : userInfo.getLoginResponse().sportVip.surplus.equals(instance.currentUser.getLoginResponse().sportVip.surplus))) {
                // Reached only when every compared field matched, so the VIP lists alone decide
                // the result.
                final List<UserInfo.VipListBean> mVipList = instance.currentUser.getLoginResponse().mVipList;
                final List<UserInfo.VipListBean> mVipList2 = userInfo.getLoginResponse().mVipList;
                sameVipList:
                {
                    // Two null lists skip this block and give userChanged false. One null list,
                    // different sizes or any unequal element give true.
                    if (mVipList != null || mVipList2 != null) {
                        if (mVipList2 != null && mVipList != null && mVipList.size() == mVipList2.size()) {
                            final int size = mVipList.size();
                            int index = 0;
                            while (true) {
                                // Passing the last index means every pair matched, so control
                                // leaves sameVipList and userChanged becomes false. Example: two
                                // lists of size 2 with unequal items at index 1 break out of the
                                // loop at index 1 and reach userChanged = true.
                                if (index >= size) {
                                    break sameVipList;
                                }
                                // Elements are compared in order with equals(), so the same items
                                // in a different order count as a change.
                                if (!mVipList.get(index).equals(mVipList2.get(index))) {
                                    break;
                                }
                                ++index;
                            }
                        }
                        userChanged = true;
                        break checkChanged;
                    }
                }
                userChanged = false;
            } else {
                userChanged = true;
            }
        }
        // The previous user was saved above, so replacing it here does not lose it for the
        // notification.
        instance.setCurrentUser(userInfo, true);
        if (userInfo.getUserStatus() != UserInfo.USER_STATUS.LOGIN) {
            instance.notifyUserChanged(instance.currentUser, currentUser, userChanged, stayedLoggedIn, doneCallback);
            return;
        }
        // The cookie comes from the user being replaced, not from userInfo.
        PassportLoginManager.getInstance().loginWithCookie(cookie_qencry, userInfo, flag, new UserChangedTask(instance, currentUser, userChanged, stayedLoggedIn, doneCallback));
    }

    /**
     * Returns extraConfig, which init() fills from serviceConfig.callbackHandler in the main
     * process.
     */
    public static ExtraConfig getLoginManager() {
        PassportContext passportContext = PassportContext.getInstance();
        if (passportContext.extraConfig == null) {
            passport.module.PassportUtils.init();
        }
        return passportContext.extraConfig;
    }

    /**
     * Returns callbackStub, which init() fills from serviceConfig.deviceApi in the main process.
     */
    public static LegacyCallbackStub getDataCache() {
        PassportContext passportContext = PassportContext.getInstance();

        if (passportContext.callbackStub == null) {
            passport.module.PassportUtils.init();
        }
        return passportContext.callbackStub;
    }

    // 非主进程调用，从cp中读取
    public static UserInfo getCurrentUser() {
        // In the main process the user comes from UserManager. An unset store triggers
        // passport.module.PassportUtils.init(), and an unset user is replaced by an empty UserInfo
        // with an empty LoginResponse, so this branch never returns null.
        if (isMainProcess()) {// 是主进程
            UserManager instance = UserManager.getInstance();
            if (instance.userStore == null) {
                Logger2.info("UserManager--->", "do init");
                passport.module.PassportUtils.init();
            }
            if (instance.currentUser == null) {
                Logger2.info("UserManager--->", "currentUser is null");
                (instance.currentUser = new UserInfo()).setLoginResponse(new UserInfo.LoginResponse());
            }
            return instance.currentUser;
        }

        // Other processes log the call, and when Logger2 is enabled and sdkCallback is set they
        // also post a toast to the main handler. They then read the user from the provider.
        Logger2.info("PB--->", "非主进程中非法调用登录API");
        if (Logger2.isEnabled() && sdkCallback != null) {
            PassportUtils.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    TipHelper.showToast(getAppContext(), "非主进程中非法调用登录API");
                }
            });
        }
        Cursor query = null;
        String[] columns = PsdkContentProvider.columns;
        UserInfo userInfo = new UserInfo();
        // The authority is the app package name plus a fixed suffix, so every process of the app
        // queries the same provider.
        Uri uri = Uri.parse("content://" + getAppContext().getPackageName() + ".qypassportsdk");
        // A failure of any of these three kinds is reported and leaves query null, which leads to
        // the fallback branch below.
        try {
            Context context = getAppContext();

            ContentResolver mContenResolver = context.getContentResolver();
            query = mContenResolver.query(uri, null, null, null, null);
        } catch (SecurityException e2) {
            ExceptionUtils2.reportException(e2);
        } catch (IllegalStateException e3) {
            ExceptionUtils2.reportException(e3);
        } catch (NullPointerException e4) {
            ExceptionUtils2.reportException(e4);
        }

        Context context = getAppContext();
        String mobilePackage = PackageUtils.tvMobilePackage;
        String processName = DeviceIdentity.getProcessName(context);
        if (query != null) {
            try {
                // Only the first row is read. An empty cursor or a conversion error leaves the
                // blank UserInfo created above, which gets no LoginResponse on this path.
                if (query.moveToNext()) {
                    userInfo = PsdkContentProvider.cursorToUserInfo(query);
                }

            } catch (NullPointerException e13) {
                // Each failure is reported and also recorded in LoginStatistics with the process
                // name and exception kind; RuntimeException comes last and catches the rest.
                ExceptionUtils2.reportException(e13);
                LoginStatistics.sendProviderVerifyFailed(processName, "NullPointerException");
            } catch (SecurityException e12) {
                ExceptionUtils2.reportException(e12);
                LoginStatistics.sendProviderVerifyFailed(processName, "SecurityException");
            } catch (RuntimeException e14) {
                ExceptionUtils2.reportException(e14);
                LoginStatistics.sendProviderVerifyFailed(processName, "RuntimeException");
            } finally {
                // The cursor is closed whether or not conversion succeeded.
                query.close();

            }

        } else {
            // With no cursor, the provider state is recorded for diagnosis, and the blank user
            // gets an empty LoginResponse so getLoginResponse() is non-null.
            if (!QiyiContentProvider.isTableInited(uri)) {
                LoginStatistics.sendProviderVerifyFailed(processName, "isTableInited false");
            }
            if (QiyiContentProvider.instance == null) {
                LoginStatistics.sendProviderVerifyFailed(processName, "isQiyiContentProviderInited false");
            }
            userInfo.setLoginResponse(new UserInfo.LoginResponse());
        }
        return userInfo;
    }

}
