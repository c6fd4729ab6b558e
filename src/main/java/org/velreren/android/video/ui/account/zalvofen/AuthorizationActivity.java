/*
 * Drives a one-screen confirm-or-cancel authorization page whose behaviour is chosen by the
 * `action` code of an `AuthorizationCall` read from the launch intent. `onCreate` uses that code
 * to build the views and sometimes start a network step. The OK click then sends the matching
 * confirmation: a QR login confirm, a caller-app authorization, a lottery token handed back as the
 * activity result, a device token bind, or a module message. Cancel, back and destroy all notify
 * the passport module and clear the shared `LoginState` authorization that OK stores. `initViews`
 * must run before any method that touches the three view fields.
 */
package org.velreren.android.video.ui.account.zalvofen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import debug.DebugLog;

import app.page.AnimatableTrackingActivity;
import app.page.PassportBaseActivity;

import app.zaldaza.ExceptionUtils2;

import app.diagnostics.ImmersiveBarHelper;


import app.account2.AccountRequests;

import app.privacy.DeviceIdentity;

import app.login4.LoginState;
import app.login4.QrLoginParser;
import app.login4.ScanLoginUtils;

import app.login5.PrefetchSession;

import account.state.AccountState;

import app.passport.login.PingbackUtils;
import app.passport.login.PassportUtils;
import app.passport.login.PackageUtils;

import app.passport.util.PassportManager;
import app.passport.util.PBUtil;

import account.auth.AuthButtonClickListener;
import account.auth.AuthViewCallbacks;
import account.auth.AuthResultCallback;
import account.auth.AuthUiCallback;
import account.auth.ClickAction;
import account.auth.AuthSuccessCallback;
import account.auth.AuthCameraCallback;

import account.dialog.ToastHelper;

import app.auth.TipHelper;
import app.auth.AccountUtils;

import auth.httpauth.HttpAuthRequest;

import callback.StringCallback;

import device.HttpRequest2;

import zalvofen.signcheck.SignChecker;

import zalvofen.ZalvofenLauncher;

import passport.AuthCallback;
import passport.DispatchCallback;
import passport.PassportRequests;
import passport.YouthAuthCallback;

import passport.module.PassportActionHandler;

import player.screen.DanmakuLogger;

import psdk.view.PDV;
import psdk.v.PTV;

import app.display.OrientationCompat;

import com.iqiyi.passportsdk.zalvofen.core.CallerInfo;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.StringUtils;

import java.util.List;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class AuthorizationActivity extends AnimatableTrackingActivity implements View.OnClickListener {
    public static final int DEFAULT_CALL_ACTION = 0;
    public PTV authTextView;
    public String authToken;
    public int callAction;
    /**
     * Neither pending field is read or written anywhere else in this class.
     */
    public int pendingState = -1;
    public String pendingMessage = "";
    public AuthorizationCall authorizationCall;
    public PDV authIconView;
    public String callerPackage;
    public TextView appNameView;
    /**
     * Optional bundle from the intent's "tvDlanPara" extra, read in `onCreate`; when it is present
     * and holds a valid "lsource", `getLsource` returns that value instead of the login state's
     * source.
     */
    public Bundle tvDlanParams;
    /**
     * Only logs the TV platform id and device id from the bundle. When a linkage type or the
     * second key's value is non-empty, it writes `FROM_PASSPORT_OPERATOR_ACTION` = 0 into the
     * caller's own bundle, so the caller sees that change afterwards.
     */
    public static void notifyTvScreenParams(AuthorizationActivity activity, Bundle bundle) {
        if (bundle == null) {
            DebugLog.debugFormat("AccountBaseActivity", "notifyTvScreenParams : bundle is null");
            return;
        }
        String tvPlatformId = bundle.getString("tv_platFormId", "");
        String deviceId = bundle.getString("tv_deviceId", "");
        String ssdp = bundle.getString("", "");
        DebugLog.debugFormat("AccountBaseActivity", "notifyTvScreenParams ssdp is "+ssdp+" and platFormId is " + tvPlatformId + " and deviceId id " + deviceId);
        String tvLinkageType = bundle.getString("linkage_type", "");
        if (!StringUtils.isEmpty(tvLinkageType) || !StringUtils.isEmpty(ssdp)) {
            bundle.putInt("FROM_PASSPORT_OPERATOR_ACTION", 0);
            DanmakuLogger iPingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
            if (bundle.getInt("FROM_PASSPORT_OPERATOR_ACTION") == 2) {
                Context context = QyContext.getAppContext();
                TipHelper.showToast(context, "暂未开通此功能，敬请期待");
            }
        }
    }

    /**
     * Page name sent with the pingbacks, chosen by `callAction`: 0, 3 and 4 each have their own
     * name, and every other code, including 1, 2, 5, 6 and 7, falls back to "authorization_login".
     */
    @Override
    public final String getPageRpage() {
        if (callAction == 0) {
            return "qr_login_confirm";
        } else if (callAction == 3) {
            return "sso_login";
        } else if (callAction == 4) {
            return "lottery_accredit";
        }
        return "authorization_login";
    }

    /**
     * Handles the cancel and OK buttons; the close image has its own listener in `initViews`, and
     * clicks on any other view are ignored. Cancel always tells the module first, then sends a
     * pingback that depends on the action, shows a toast and finishes. OK stores the current call
     * in `LoginState` so other code can reach it while this page lives, then branches by action
     * code. Codes not handled explicitly end in the final else branch.
     */
    @Override
    public void onClick(View view) {
        final Bundle bundleData;
        final int id = view.getId();

        if (id == R.id.tv_authorization_cancel) {
            sendCancelToModule();
            DebugLog.debugFormat("AccountBaseActivity", "onClick : click cancel");
            if (callAction == 3) {
                ZalvofenLauncher.launchZalvofen(this, null);
                PingbackUtils.sendPassportPingbackWithRseat("", "", "");
            } else if (callAction == 0) {
                PingbackUtils.sendLogoutPingback("20", getPageRpage(), "Passport", "", getLsource(), "", "");
            } else if (callAction == 4) {
                PingbackUtils.sendPassportPingback("lottery_no", getPageRpage());
            }
            TipHelper.showToast(this, "已取消授权登录");
            finish();
            return;
        } else if (id != R.id.tv_authorization_ok) {
            return;
        }
        // `onDestroy` clears this shared reference again, so it only holds a value while this page
        // exists.
        if (authorizationCall != null) {
            LoginState.SingletonHolder.INSTANCE.authorization = authorizationCall;
        }
        DebugLog.debugFormat("AccountBaseActivity", "onClick : click ok");
        if (this.callAction == 0) {
            PingbackUtils.sendLogoutPingback("20", getPageRpage(), "Passport", "qr_login_confirm", getLsource(), "", "");
        }
        if (callAction == 3) {
            // A shrunk passport step (mj_2.w(1, callerPackage), the caller-source report) stood here; it is not in the tree.
            PingbackUtils.sendPassportPingbackWithRseat("", "", "");
            requestAuthorization("", false);
            return;
        }
        // Lottery flow. The cached access token is reused only while it is still within its
        // lifetime. Otherwise the refresh token is used if one is stored, and a fresh
        // authorization request is the last resort.
        if (this.callAction == 4) {
            PingbackUtils.sendPassportPingback("lottery_yes", getPageRpage());
            showLoadingMessage(getString(R.string.psdk_loading_login), true);
            String refreshToken = ScrollBridgeUtil.getStringConfig("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
            long expiresIn = ScrollBridgeUtil.getIntConfig(0, "passport_expires_in", "com.iqiyi.passportsdk.SharedPreferences");
            long saveTime = ScrollBridgeUtil.getIntConfig(0, "passport_save_time", "com.iqiyi.passportsdk.SharedPreferences");
            long currTime = System.currentTimeMillis();
            // `saveTime` is compared with epoch milliseconds, while `expiresIn` is scaled from
            // seconds to milliseconds. Example: with saveTime 1,000,000 and expiresIn 3600, the
            // token counts as expired once currTime passes 4,600,000. When both stored values are
            // 0, any current time counts as expired.
            boolean value = (currTime - saveTime) > (expiresIn * 1000L);
            DebugLog.debugFormat("AccountBaseActivity", "value is : " + value);
            if (!value) {
                String accessToken = ScrollBridgeUtil.getStringConfig("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
                if (!TextUtils.isEmpty(accessToken)) {
                    DebugLog.debugFormat("AccountBaseActivity", "accessToken is useful ,so return now");
                    dismissLoading();
                    TipHelper.showToastRes(R.string.psdk_auth_ok, this);
                    Intent intent = new Intent();
                    intent.putExtra("token", accessToken);
                    // -1 is `Activity.RESULT_OK`, so the caller receives the cached token in the
                    // "token" extra without any network call.
                    setResult(-1, intent);
                    finish();
                    return;
                }
                DebugLog.debugFormat("AccountBaseActivity", "accessToken is no use ,so request it");
                requestLotteryAuth();
            } else if (TextUtils.isEmpty(refreshToken)) {
                DebugLog.debugFormat("AccountBaseActivity", "request token default");
                requestLotteryAuth();
            } else {
                DebugLog.debugFormat("AccountBaseActivity", "refreshToken  is useful ,so refresh it");
                // `TokenCallback` only carries this activity; the `AuthCallback` wrapper around it
                // is what the request reports to.
                TokenCallback tokenCallback = new TokenCallback();
                IPassportExtraApi ePassportApi = PassportManager.getApi(IPassportExtraApi.class);
                HttpRequest2 request = ePassportApi.refreshTokenForLotteryH5Page("", "", "refresh_token", refreshToken);
                request.callback = new AuthCallback(tokenCallback, 0);
                PassportManager.getStorage().request(request);
            }
            return;
        }
        if (this.callAction == 5) {
            PassportRequests.bindOttToken(authToken, new AuthViewCallbacks(this));
            return;
        }
        if (this.callAction == 6) {
            String token = this.authToken;
            showLoadingMessage("", true);
            ScanLoginUtils.confirmQrLogin(token, new AuthResultCallback(this));
            return;
        }
        if (this.callAction == 7) {
            showLoadingMessage(getString(R.string.psdk_loading_wait), true);
            HttpAuthRequest.generateOpt(0, new AuthUiCallback(this));
            return;
        } else {
            // Reached for action codes 1, 2 and any other code not matched above. It sends
            // passport message 219 with resultCode -1, and the result goes to a `ClickAction`
            // bound to this activity.
            bundleData = new Bundle();
            bundleData.putInt("resultCode", -1);
            ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
            PassportExBean bean = PassportExBean.obtain(219);
            bean.bundle = bundleData;
            passportModule.sendDataToModule(bean, new ClickAction(this));
        }
    }

    /**
     * Reads the `AuthorizationCall` and prepares the page for its action code. A missing or
     * unreadable extra, or an action code outside 0–7, finishes the activity immediately. Most
     * branches call `initViews` before touching the views. Action 3 may not do so: it can show
     * nothing until the authorization request answers.
     */
    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        OrientationCompat.setRequestedOrientationCompat(1, this);
        Intent intent = getIntent();
        Object parcelableExtra = null;
        if (intent != null) {
            // Unparcelling a foreign or malformed parcelable can throw at runtime. The exception
            // is reported and `parcelableExtra` stays null, which leads to `finish()` at the end.
            try {
                parcelableExtra = intent.getParcelableExtra("INTENT_LOGINCALL");
            } catch(RuntimeException e)	{
                ExceptionUtils2.reportException(e);
            }
        }
        DebugLog.debugFormat("AccountBaseActivity", "AuthorizationActivity : onCreate()");
        if (parcelableExtra instanceof AuthorizationCall) {
            authorizationCall = (AuthorizationCall) parcelableExtra;
            callAction = authorizationCall.action;
            authToken = authorizationCall.token;
            tvDlanParams = getIntent().getBundleExtra("tvDlanPara");
            DebugLog.debugFormat("AccountBaseActivity", "AuthorizationActivity : callAction is " + callAction);
            if (callAction == 1) {
                initViews();
                authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                getString(R.string.psdk_login_authorization_phoneweb);
                setAuthorizationTitle();
                return;
            } else if (callAction != 2 && callAction != 0) {
                // Single sign-on for another app. The package to show comes from the call's token,
                // and the caller package is kept for `getLsource`.
                if (callAction == 3) {
                    String authPackage = authorizationCall.token;
                    this.callerPackage = authorizationCall.callerPackage;
                    if (authorizationCall.useAuthBackground) {
                        Window window = getWindow();
                        if (window != null) {
                            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.psdk_auth_bg)));
                        }
                        // Comma-separated list of packages that were authorized before. A caller
                        // found in it goes through the authorization request first. Any other
                        // caller sees its app info at once, with no network call.
                        String text = ScrollBridgeUtil.getStringConfig("KEY_HAS_AUTHOR_PAKAGE", "", "com.iqiyi.passportsdk.SharedPreferences");
                        if (!PassportUtils.isInvalidString(text) && PassportUtils.isInCommaSeparatedList(text, this.callerPackage)) {
                            requestAuthorization(authPackage, true);
                        } else {
                            showCallerInfo(authPackage);
                        }
                    } else {
                        requestAuthorization(authPackage, true);
                    }
                    return;
                } else if (callAction == 4) {
                    // A non-empty `iconUrl` replaces the default phone icon with the remote image.
                    initViews();
                    PingbackUtils.sendPingbackUrl(getPageRpage());
                    String authTitle = authorizationCall.authTitle;
                    String iconUrl = authorizationCall.iconUrl;
                    if (!TextUtils.isEmpty(authTitle)) {
                        setAuthorizationTitle();
                    }
                    if (!TextUtils.isEmpty(iconUrl)) {
                        authIconView.setImageURI(Uri.parse(iconUrl));
                        return;
                    }
                    authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                    return;
                } else if (callAction == 5) {
                    initViews();
                    PingbackUtils.sendPingbackUrl(getPageRpage());
                    getString(R.string.psdk_login_authorization_newdevice);
                    setAuthorizationTitle();
                    authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                    return;
                } else if (callAction == 6) {
                    initViews();
                    getString(R.string.psdk_login_authorization_newdevice);
                    setAuthorizationTitle();
                    // A scan token is validated as soon as the page opens, behind a loading
                    // indicator, and the result goes to `AuthCameraCallback`.
                    String token = authToken;
                    showLoadingMessage("", true);
                    AccountRequests.requestScanToken(token, new AuthCameraCallback(this, token));
                    return;
                } else if (callAction == 7) {
                    initViews();
                    getString(R.string.psdk_login_authorization_newdevice);
                    setAuthorizationTitle();
                    return;
                }
            } else {
                // Actions 0 and 2 share this setup.
                initViews();
                authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                getString(R.string.psdk_login_authorization_newdevice);
                setAuthorizationTitle();
                String str4 = authorizationCall.frequentOperationTip;
                // A non-empty frequent-operation tip opens a dialog that finishes the activity
                // when dismissed. Setup still continues below while the dialog is showing.
                if (str4 != null && str4.length() > 0) {
                    ToastHelper.showTipDialog(this, getString(R.string.psdk_frequent_operation_tip), str4, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                }
                if (callAction == 0) {
                    QrLoginParser.QrLoginResult loginResult = AccountState.Holder.instance.listener;
                    // The scan-registration query runs only for a QR result with a positive agent
                    // type.
                    if (loginResult != null && loginResult.agentType > 0) {
                        String agent_type = "" + loginResult.agentType;
                        AuthSuccessCallback authSuccessCallback = new AuthSuccessCallback(this, loginResult);
                        String partner = "";
                        Context context = PassportManager.getAppContext();
                        if (context != null) {
                            String packageName = PackageUtils.tvMobilePackage;
                            // The partner code depends on which host package is running: "10" for
                            // the video package, "11" for the pad package. Any other host leaves
                            // it empty, which skips the query below.
                            if (PackageUtils.qiyiVideoPackage.equals(context.getPackageName())) {
                                partner = "10";
                            } else if (PackageUtils.qiyiVideoPadPackage.equals(context.getPackageName())) {
                                partner = "11";
                            }
                        }
                        if (PassportManager.isLoggedIn() && !PassportUtils.isInvalidString(agent_type) && !PassportUtils.isInvalidString(partner)) {
                            String appVersion = PackageUtils.getVersionName(PassportManager.getAppContext());
                            UserInfo userInfo = PassportManager.getCurrentUser();
                            // Non-VIP or invalid VIP users are reported as type "0".
                            String vipType = "0";
                            if (PBUtil.isVipValidFor(userInfo)) {
                                vipType = userInfo.getLoginResponse().vip.v_type;
                            }
                            String channel = QyContext.getAppChannelKey();
                            IPassportExtraApi ePassportApi = PassportManager.getApi(IPassportExtraApi.class);
                            HttpRequest2 request = ePassportApi.queryScanReg(appVersion, channel, agent_type, partner, vipType);
                            request.callback = new DispatchCallback(authSuccessCallback, 0);
                            PassportManager.getStorage().request(request);
                        }
                    }
                }
                return;
            }
            finish();
            return;
        }
        finish();
    }

    /**
     * Shows a loading indicator and asks `HttpAuthRequest.generateOpt` for a result. On failure
     * the response text goes to `ZalvofenLauncher` and the activity finishes. On success the
     * indicator is hidden and the caller's info is shown when `showCallerInfo` is true. Otherwise
     * only the auth-error toast appears. The OK click for action 3 uses the second form, and
     * `onCreate` uses the first.
     */
    public final void requestAuthorization(final String packageName, final boolean showCallerInfo) {
        showLoadingMessage(getString(R.string.psdk_loading_wait), true);
        HttpAuthRequest.generateOpt(0, new StringCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                if (showCallerInfo) {
                    showCallerInfo(packageName);
                    return;
                }
                TipHelper.showToast(AuthorizationActivity.this, getString(R.string.psdk_auth_err));
            }

            @Override
            public void onFailure(String res) {
                PassportBaseActivity activity = AuthorizationActivity.this;
                activity.dismissLoading();
                ZalvofenLauncher.launchZalvofen(activity, res);
                activity.finish();
            }
        });
    }

    /**
     * Resolves the login source for pingbacks. A valid "lsource" in the TV DLAN bundle wins.
     * Otherwise the login state's source is used, and a `callerPackage` equal to "24" replaces it
     * with "gpad".
     */
    public final String getLsource() {
        if (tvDlanParams != null && tvDlanParams.containsKey("lsource")) {
            String value = tvDlanParams.getString("lsource");
            if (!PassportUtils.isInvalidString(value)) {
                return value;
            }
        }
        String lsource = LoginState.SingletonHolder.INSTANCE.getLoginSource();
        if ("24".equals(callerPackage)) {
            lsource = "gpad";
        }
        return lsource;
    }

    /**
     * Inflates the authorization layout and binds the close, OK and cancel controls, plus the
     * three view fields that later methods use without null checks. The text view gets a message
     * built from this app's own label. `setAuthorizationTitle`, which usually runs next, hides
     * that view again.
     */
    public final void initViews() {
        setContentView(R.layout.psdk_authorization);
        ImageView back = findViewById(R.id.auth_page_close);
        back.setOnClickListener(new AuthButtonClickListener(this));
        findViewById(R.id.tv_authorization_ok).setOnClickListener(this);
        findViewById(R.id.tv_authorization_cancel).setOnClickListener(this);
        authIconView = (PDV) findViewById(R.id.iv_icon_authorization);
        appNameView = (TextView) findViewById(R.id.tv_authorization_name);
        authTextView = (PTV) findViewById(R.id.tv_authorization_text);
        String packageName = PackageUtils.tvMobilePackage;
        PackageInfo mPackageInfo = DeviceIdentity.getPackageInfo(0, this, getPackageName());
        String appName = "";
        if (mPackageInfo != null) {
            // The label comes from this app's own package, not the caller's.
            final int labelRes =  mPackageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        }
        if (!PassportUtils.isInvalidString(appName) && authTextView != null) {
            authTextView.setText(getString(R.string.psdk_app_login_authorization_text, appName));
        }
        ImmersiveBarHelper.applyBarBackground(R.id.status_bar_mask, this);
    }

    /**
     * Runs on back for action 6. If the app has more than one task, or the single task holds more
     * than one activity, the page simply finishes. Otherwise it first opens the welcome route, so
     * leaving this page does not end with no app screen.
     */
    public final void checkAppHasAnotherActivity() {
        int def_flags = AccountUtils.DEFAULT_VALUE;
        ActivityManager manager = (ActivityManager) getSystemService("activity");
        boolean isOtherExist = false;
        if (manager != null) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                // An empty task list makes `get(0)` throw. That is a `RuntimeException`, so it
                // lands in the catch below and the check falls back to the running-task list.
                List<ActivityManager.AppTask> taskList = manager.getAppTasks();
                int taskNum = taskList.size();
                if (taskNum > 1) {
                    isOtherExist = true;
                } else {
                    ActivityManager.AppTask appTask = taskList.get(0);
                    // `getTaskInfo().numActivities` is only consulted from API 23 onward; older
                    // devices rely on the running-task check instead.
                    if (sdk >= Build.VERSION_CODES.M && appTask.getTaskInfo().numActivities > 1) {
                        isOtherExist = true;
                    }
                }
            } catch(RuntimeException e) {
                DebugLog.debugFormat("", "checkAppHasAnotherActivity RuntimeException : " + e);
                ExceptionUtils2.reportException(e);
            }
            // fall back to the running task list when the app tasks show no other activity
            if (!isOtherExist) {
                try {
                    // `getRunningTasks` can be restricted. A `SecurityException` is reported, and
                    // the page then counts as alone in the app.
                    List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
                    if (runningTasks.get(0).numActivities > 1) {
                        isOtherExist = true;
                    }
                } catch(SecurityException e) {
                    DebugLog.debugFormat("", "checkAppHasAnotherActivity SecurityException: " + e);
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        if (!isOtherExist) {
            QYIntent intent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, intent);
        }
        finish();
    }

    /**
     * Looks up the caller package on the device. A package that is not installed leaves the page
     * without views. For an installed package, the icon comes from `SignChecker`'s authorized
     * list. The second table `authorizedCallers` is tried only when the first has no entry at all;
     * an entry with an empty logo does not trigger it. When neither gives a logo, the default
     * phone icon is used.
     */
    public final void showCallerInfo(String str) {
        Uri iconUri = null;
        PackageItemInfo pkgInfo;
        try {
            pkgInfo = getPackageManager().getApplicationInfo(str, 0);
        } catch
        (PackageManager.NameNotFoundException e) {
            DebugLog.debugFormat("AuthorizationActivity", "getPackageManager().getApplicationInfo:", e.getMessage());
            pkgInfo = null;
        }

        if (pkgInfo != null) {
            CharSequence labelText = pkgInfo.loadLabel(getPackageManager());
            CallerInfo callerInfo = (CallerInfo) SignChecker.getAuthorizedList().get(str);
            if (callerInfo != null && !TextUtils.isEmpty(callerInfo.apkLogo)) {
                iconUri = Uri.parse(callerInfo.apkLogo);
            }
            if (callerInfo == null) {
                CallerInfo defaultCallerInfo = SignChecker.authorizedCallers.get(str);
                if (defaultCallerInfo != null && !TextUtils.isEmpty(defaultCallerInfo.apkLogo)) {
                    iconUri = Uri.parse(defaultCallerInfo.apkLogo);
                }
            }

            DebugLog.debugFormat("AccountBaseActivity", "call app name: " + labelText + " icon is : " + iconUri);
            initViews();
            if (iconUri != null) {
                authIconView.setImageURI(iconUri);
            } else {
                authIconView.setImageResource(R.drawable.psdk_login_authorization_phone);
            }
            String.valueOf(labelText);
            setAuthorizationTitle();
            PingbackUtils.sendPingbackAsync("");
        }
    }

    /**
     * For action 7, a pending login callback is failed with "cancel" and dropped, so whoever waits
     * on it is not left waiting after the page closes. For every action, the shared authorization
     * stored by the OK click is cleared.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DebugLog.debugFormat("AccountBaseActivity", " onDestroy");
        if (callAction == 7) {
            LoginState loginState = LoginState.SingletonHolder.INSTANCE;
            Callback<String> callback = loginState.loginCallback;
            if (callback != null) {
                callback.onFail("cancel");
                loginState.loginCallback = null;
            }
        }
        LoginState.SingletonHolder.INSTANCE.authorization = null;
        ImmersiveBarHelper.setupImmersiveBar(this);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == 4) { // KEYCODE_BACK
            sendCancelToModule();
            // Action 6 skips the page pingbacks. It decides through `checkAppHasAnotherActivity`
            // whether to open the welcome screen before finishing.
            if (this.callAction == 6) {
                checkAppHasAnotherActivity();
                return true;
            }
            if (this.callAction == 0 || 3 == this.callAction) {
                PingbackUtils.sendLogoutPingback("20", getPageRpage(), "Passport", "", getLsource(), "", "");
            }
            // Action 3 returns control through `ZalvofenLauncher` with no result and consumes the
            // key. Other actions fall through to the default back handling.
            if (callAction == 3) {
                ZalvofenLauncher.launchZalvofen(this, null);
                finish();
                return true;
            } else if (callAction == 4) {
                PingbackUtils.sendPassportPingback("lottery_back", getPageRpage());
            }
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * The "22" pingback is sent on every start, including each return from the background, but
     * only for actions 0 and 3.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (callAction != 0 && 3 != callAction) {
            return;
        }
        PingbackUtils.sendLogoutPingback("22", getPageRpage(), "", "", getLsource(), "", "");
    }

    /**
     * Requests a lottery page token with the current user id and the encrypted cookie value. The
     * answer goes to a `YouthAuthCallback` that wraps a new `TokenCallback`.
     */
    public final void requestLotteryAuth() {
        TokenCallback client = new TokenCallback();
        final String qencry = PBUtil.getCookieQencry();
        String userId = PBUtil.getUserId4();
        IPassportExtraApi ePassportApi = PassportManager.getApi(IPassportExtraApi.class);
        HttpRequest2 request = ePassportApi.authForLotteryH5Page("", "", userId, qencry);
        request.callback = new YouthAuthCallback(client, 0);
        PassportManager.getStorage().request(request);
    }

    /**
     * Sends passport message 317 with this page's token as the auth cookie. Both the cancel click
     * and the back key call it before anything else.
     */
    public final void sendCancelToModule() {
        ICommunication passportModule = ModuleManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(317);
        bean.authcookie = authToken;
        passportModule.sendDataToModule(bean);
    }

    /**
     * Sets the title line from this app's own label, with an invalid label replaced by an empty
     * name. It also hides the descriptive text. Both views must already be bound by `initViews`,
     * or this throws.
     */
    public final void setAuthorizationTitle() {
        String packageName = PackageUtils.tvMobilePackage;
        PackageInfo mPackageInfo = DeviceIdentity.getPackageInfo(0, this, getPackageName());
        String appName = "";
        if (mPackageInfo != null) {
            final int labelRes =  mPackageInfo.applicationInfo.labelRes;
            appName = getResources().getString(labelRes);
        }
        if (PassportUtils.isInvalidString(appName)) {
            appName = "";
        }
        String wholeText = getString(R.string.psdk_app_login_authorization_text_new, appName);
        appNameView.setText(wholeText);
        authTextView.setVisibility(View.GONE);
    }

    /**
     * Inner class holding the enclosing activity, so the request callbacks that receive it can
     * reach the page.
     */
    public final class TokenCallback {
        public final AuthorizationActivity activity = AuthorizationActivity.this;
    }
}
