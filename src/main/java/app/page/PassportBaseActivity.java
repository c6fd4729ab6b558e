/*
 * Base activity for the passport pages. It runs the camera permission request, shows and updates
 * one reusable loading dialog, maps numbered page actions to launches of phone account pages, and
 * turns results from other activities into token logins, verification code sends or a merge login.
 * onCreate reads intent extras for the UI mode and the transparent-guide mode, installs a color
 * scheme in the global holder, and creates the MultiAccountChecker that handleBack later
 * registers; onDestroy detaches that checker and drops it. finish is overridden to play a slide
 * animation and, when the user is logged in, run a deferred login-success task. The launch and
 * hook methods are public, so a subclass can override a single action.
 */
package app.page;

import account.dialog.DialogLoadListener;
import account.dialog.LoadingMessageDialog;

import account.MultiAccountChecker;
import account.finger.FingerLoginHelper;
import account.guide.AccountGuideHelper;
import account.phone.VcodeSender;
import account.verify.TokenVerifyTask;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.login.lite.LiteBaseFragment;
import app.login4.LoginState;
import app.login4.ThrottledTask;
import app.login5.PassportLoginManager;
import app.login5.PrefetchSession;
import app.login7.LiteSelfInfoShowHelper;
import app.loadingdialog.LoadManager;
import app.passport.login.PassportUtils;
import app.passport.login.SwitchLoginHelper;
import app.account3.PhoneVerifyPresenter;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.theme2.ColorSchemeHolder;
import app.theme2.DarkColorScheme;
import app.theme2.DefaultDarkColorScheme;
import app.theme2.LightColorScheme;

import passport.module.PassportUtil;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import passport.account2.AccountManager;
import passport.login.ApiCodes;
import passport.login.SportMergeHelper;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;

public class PassportBaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Written by requestCameraPermission and read in onRequestPermissionsResult. Only one callback
     * is held, so a second request replaces the first.
     */
    public PermissionCallback permissionCallback;
    /**
     * The permission whose rationale state is read again when the result arrives.
     */
    public String pendingPermission;
    public PhoneVerifyPresenter dialogHelper;
    public LoadingMessageDialog loadingDialog;
    public LiteBaseFragment pageHelper;
    /**
     * Rationale state sampled before the system prompt. It is passed unchanged to
     * onPermissionDenied.
     */
    public boolean shouldShowRationale;
    /**
     * Null before onCreate and after onDestroy; in both of those states handleBack simply
     * finishes.
     */
    public MultiAccountChecker taskRunner;
    /**
     * Stays -1 when the intent has no KEY_CHANGE_UI_DARK_LIGHT extra. Values 0 and 1 route theming
     * through applyDefaultTheme: 1 gives the dark scheme and 0 the light one.
     */
    public int uiMode = -1;
    /**
     * When true, applyDarkTheme is used in onCreate, and also on resume for LanviRio pages.
     */
    public boolean guideLoginByTrans = false;
    public int guideBgRes = -1;
    public String guideBgUrl = "";

    /**
     * onPermissionGranted receives the real grant flag. onPermissionDenied receives the rationale
     * state from before and after the prompt.
     */
    public interface PermissionCallback {
        void onPermissionDenied(boolean shouldShowRationale, boolean showSettings);

        void onPermissionGranted(boolean granted);
    }

    /**
     * Checks membership in a fixed list of request codes. Code 1, used by requestCameraPermission,
     * is in the list; 10 and 14 to 17, for example, are not.
     */
    public final boolean isPermissionRequestCode(int requestCode) {
        switch (requestCode) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 21:
            case 24:
            case 130:
            case 131:
            case 132:
                return true;
            default:
                return false;
        }
    }

    /**
     * If the camera permission is already held, the callback gets onPermissionGranted(true) at
     * once and no prompt appears. Otherwise the request goes out with code 1. If checkPermission
     * throws, the exception is reported and the permission is treated as not held, so the prompt
     * is still requested.
     */
    public final void requestCameraPermission(PermissionCallback callback) {
        permissionCallback = callback;
        String[] permissions = {"android.permission.CAMERA"};
        boolean alreadyGranted = false;
        try {
            alreadyGranted = checkPermission("android.permission.CAMERA", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        if (alreadyGranted) {
            permissionCallback.onPermissionGranted(true);
            return;
        }
        pendingPermission = "android.permission.CAMERA";
        // Sampled before the prompt so it can be set against the value read in
        // onRequestPermissionsResult.
        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA");
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override // androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionCallback != null && permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
            // 0 equals PackageManager.PERMISSION_GRANTED.
            boolean granted = grantResults[0] == 0;
            boolean shouldShowNow = ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermission);
            if (granted || shouldShowNow) {
                PermissionCallback callback = permissionCallback;
                String permission = permissions[0];
                callback.onPermissionGranted(granted);
            } else {
                permissionCallback.onPermissionDenied(shouldShowRationale, shouldShowNow);
            }
        }
    }

    public void onExtraReady(boolean success, Bundle args) {
    }

    /**
     * Delegates to getPageRpage, so one override changes both. The base value is the empty string,
     * which openLanviRio uses as rpage when the prefetch session has no valid cookie.
     */
    public String getRpage2() {
        return getPageRpage();
    }

    public String getPageRpage() {
        return "";
    }

    public void onPageAction6005(boolean systemBack, boolean finish, Bundle extras) {
    }

    /**
     * Each known code triggers exactly one launch or hook, and unknown codes are ignored. Codes
     * 6001 and 6101 both reach launchPage9Or29; the first argument, true only for 6101, chooses
     * page 29 over page 9. Code 6102 ignores the flags and extras, and 6104 forwards only extras.
     */
    public void dispatchPageAction(int actionType, boolean finish, boolean systemBack, @Nullable Bundle extras) {
        switch (actionType) {
            case 6000:
                finishWithSuccess(finish, systemBack, extras);
                return;
            case 6001:
                launchPage9Or29(false, finish, systemBack, extras);
                return;
            case 6003:
                onPageAction6003(finish, systemBack, extras);
                return;
            case 6005:
                onPageAction6005(finish, systemBack, extras);
                return;
            case 6006:
                launchPage2(finish, systemBack, extras);
                return;
            case 6007:
                launchPageMinus2(finish, systemBack, extras);
                return;
            case 6008:
                onPageAction6008(finish, systemBack, extras);
                return;
            case 6009:
                onPageAction6009(finish, systemBack, extras);
                return;
            case 6100:
                launchSecurityPage(finish, systemBack, extras);
                return;
            case 6101:
                launchPage9Or29(true, finish, systemBack, extras);
                return;
            case 6102:
                openLanviRio();
                return;
            case 6103:
                launchPage26(finish, systemBack, extras);
                return;
            case 6104:
                openLanviRioResult(extras);
                return;
            case 6105:
                launchPage61(finish, systemBack, extras);
                return;
            case 6106:
                launchPage41(finish, systemBack, extras);
                return;
            case 6107:
                launchPage72(finish, systemBack, extras);
                return;
            default:
                return;
        }
    }

    public void onPageAction6003(boolean systemBack, boolean finish, Bundle extras) {
    }

    public void launchPage72(boolean systemBack, boolean finish, Bundle extras) {
        AccountViewUtils.startPhoneAccountActivity(this, 72, extras);
    }

    public void onPageAction6009(boolean systemBack, boolean finish, Bundle extras) {
    }

    public void launchPage41(boolean systemBack, boolean finish, Bundle extras) {
        AccountViewUtils.startPhoneAccountActivity(this, 41, extras);
    }

    public void launchPageMinus2(boolean systemBack, boolean finish, Bundle extras) {
        AccountViewUtils.startPhoneAccountActivity(this, -2, extras);
    }

    /**
     * The security flag is added only when no extras are passed; a bundle from the caller goes
     * through unchanged to page 44.
     */
    public void launchSecurityPage(boolean systemBack, boolean finish, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
            extras.putBoolean("security", true);
        }
        AccountViewUtils.startPhoneAccountActivity(this, 44, extras);
    }

    public void onPageAction6008(boolean systemBack, boolean finish, Bundle extras) {
    }

    /**
     * Both back entry points end in handleBack(true), so overriding onBackRequested changes both.
     */
    public void onBackPressedCompat() {
        onBackRequested();
    }

    public void launchPage36(Context context, Bundle extras) {
        AccountViewUtils.startPhoneAccountActivity(context, 36, extras);
    }

    /**
     * Loading shown through this path is always cancelable.
     */
    public void showLoading(String message) {
        showLoadingMessage(message, true);
    }

    public final void showLoadingRes(int messageRes, boolean cancelable) {
        if (PassportUtils.isActivityAlive(this)) {
            showLoadingMessage(getString(messageRes), cancelable);
        }
    }

    /**
     * One dialog is created lazily and reused. If it is already showing, the call does nothing, so
     * a new message is not applied. An invalid message falls back to the default wait text.
     * Gravity 17 is Gravity.CENTER. Touching outside never cancels the dialog, whatever the
     * cancelable flag.
     */
    public final void showLoadingMessage(String message, boolean cancelable) {
        if (PassportUtils.isActivityAlive(this)) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingMessageDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                if (PassportUtils.isInvalidString(message)) {
                    message = getString(R.string.psdk_loading_wait);
                }
                if (loadingDialog.getWindow() != null) {
                    loadingDialog.getWindow().setGravity(17);
                }
                loadingDialog.setMessage(message);
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.updateMessage(message);
                loadingDialog.show();
            }
        }
    }

    /**
     * The reference is cleared after dismissal so the next showLoadingMessage builds a fresh
     * dialog. When the dialog is not showing, or the activity is not alive, the reference is kept.
     */
    public final void dismissLoading() {
        if (PassportUtils.isActivityAlive(this) && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Moves the spinner to state 1 on success or state 2 on failure, then attaches a
     * DialogLoadListener that carries the message and the caller's listener. A dialog with no
     * spinner is dismissed at once. Unlike dismissLoading, this leaves loadingDialog set.
     */
    public final void updateDialogAction(boolean success, String message, LoadManager.LoadListener listener) {
        if (PassportUtils.isActivityAlive(this) && loadingDialog != null && loadingDialog.isShowing()) {
            LoadingMessageDialog dialog = loadingDialog;
            LoadManager loadManager = dialog.spinner;
            if (loadManager == null) {
                dialog.dismiss();
                return;
            }
            if (success) {
                loadManager.setState(1);
            } else {
                loadManager.setState(2);
            }
            dialog.spinner.listener = new DialogLoadListener(dialog, message, listener);
        }
    }

    /**
     * In degrade or switch-login mode the page finishes at once. Otherwise, while a checker
     * exists, it optionally shows loading and registers the checker, and the page is not finished
     * on this path. It finishes only when there is no checker.
     */
    public final void handleBack(boolean showLoading) {
        if (PassportManager.getCurrentUser().getLoginResponse().isDegrade || SwitchLoginHelper.enabled) {
            finish();
            return;
        }
        MultiAccountChecker checker = taskRunner;
        if (checker != null) {
            if (showLoading) {
                showLoading(getString(R.string.psdk_loading_wait));
            }
            checker.register();
            return;
        }
        finish();
    }

    public void onBackRequested() {
        handleBack(true);
    }

    /**
     * Marks the shared prefetch session as logged in with no pending login before opening page 16
     * and finishing. The extras are ignored.
     */
    public void finishWithSuccess(boolean systemBack, boolean finish, Bundle extras) {
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        session.isLoginSuccess = true;
        session.hasPendingLogin = false;
        AccountViewUtils.startPhoneAccountActivity(this, 16, null);
        finish();
    }

    /**
     * A null bundle is replaced, and isSetPrimaryDevice is always written as false, overwriting
     * any value from the caller. The first argument picks page 29 when true and page 9 otherwise;
     * dispatch code 6101 passes true and so opens 29.
     */
    public void launchPage9Or29(boolean systemBack, boolean finish, boolean bundle, Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("isSetPrimaryDevice", false);
        AccountViewUtils.startPhoneAccountActivity(this, systemBack ? 29 : 9, extras);
        finish();
    }

    /**
     * When the prefetch session's cookie value is valid it becomes rpage and the session key
     * becomes block. Otherwise only this page's rpage is sent and block is left out. Launches with
     * 10, then finishes.
     */
    public void openLanviRio() {
        Bundle bundle = new Bundle();
        LoginState state = LoginState.SingletonHolder.INSTANCE;
        PrefetchSession prefetch = PrefetchSession.InstanceHolder.instance;
        if (PassportUtils.isInvalidString(prefetch.getCookieValue())) {
            bundle.putString("rpage", getPageRpage());
        } else {
            bundle.putString("rpage", prefetch.getCookieValue());
            bundle.putString("block", prefetch.getSessionKey());
        }
        LanviRioActivity.launchFromBundle(this, 10, bundle);
        finish();
    }

    public void launchPage26(boolean b, boolean c, Bundle bundle) {
        AccountViewUtils.startPhoneAccountActivity(this, 26, bundle);
    }

    /**
     * Builds the same bundle as startPhoneChangeVerify, but opens it through launchPage26, so a
     * subclass override of that method applies.
     */
    public final void launchPhoneChangeVerify(int pageActionVcode, String securityPhone, String phoneNumber, String areaCode, boolean b, boolean c, boolean d) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", pageActionVcode);
        bundle.putBoolean("KEY_INSPECT_FLAG", b);
        bundle.putString("securityphone", securityPhone);
        bundle.putBoolean("from_second_inspect", c);
        bundle.putBoolean("isMdeviceChangePhone", d);
        launchPage26(false, false, bundle);
    }

    /**
     * Goes straight to the SMS-direct helper without passing through any overridable launch
     * method.
     */
    public final void startPhoneChangeVerify(int pageActionVcode, String securityPhone, String phoneNumber, String areaCode, boolean b, boolean c, boolean d) {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", pageActionVcode);
        bundle.putBoolean("KEY_INSPECT_FLAG", b);
        bundle.putString("securityphone", securityPhone);
        bundle.putBoolean("from_second_inspect", c);
        bundle.putBoolean("isMdeviceChangePhone", d);
        AccountViewUtils.startPhoneUpSmsDirectActivity(this, bundle);
    }

    public void launchPage2(boolean b, boolean c, Bundle extras) {
        AccountViewUtils.startPhoneAccountActivity(this, 2, extras);
    }

    /**
     * Passes the bundle through unchanged with 60 and finishes this page.
     */
    public void openLanviRioResult(Bundle bundle) {
        LanviRioActivity.launchFromBundle(this, 60, bundle);
        finish();
    }

    public void launchPage61(boolean b, boolean c, Bundle bundle) {
        AccountViewUtils.startPhoneAccountActivity(this, 61, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && data != null) {
            String token = data.getStringExtra("token");
            PassportLoginManager loginManager = PassportLoginManager.getInstance();
            // Stored before any branch, so even an unmatched request code leaves the token set; an
            // invalid token is stored as empty.
            loginManager.authToken = PassportUtils.isInvalidString(token) ? "" : token;
            if (LiteSelfInfoShowHelper.pendingInfo != null) {
                if (requestCode == 3480) {
                    // For example, 3480 sends with 51 and 24, while 3474 sends with 50 and 18.
                    VcodeSender.send(this, PBUtil.getPhone(), token, 51, 24);
                    return;
                }
                switch (requestCode) {
                    case 3474:
                        VcodeSender.send(this, PBUtil.getPhone(), token, 50, 18);
                        return;
                    case 3475:
                        VcodeSender.send(this, PBUtil.getPhone(), token, 50, 19);
                        return;
                    case 3476:
                        VcodeSender.send(this, PBUtil.getPhone(), token, 51, 20);
                        return;
                    case 3477:
                        VcodeSender.send(this, PBUtil.getPhone(), token, 51, 21);
                        return;
                    default:
                        break;
                }
            }
            if (requestCode == 7000) {
                // serviceId 1 is added only when the stored intent config equals
                // login_last_by_mobile.
                if ("login_last_by_mobile".equals(ScrollBridgeUtil.getStringConfig("PSDK_INTENT_TO_LOGIN", "", "com.iqiyi.passportsdk.SharedPreferences"))) {
                    data.putExtra("serviceId", 1);
                }
                SportMergeHelper.onMergeLoginResult(this, resultCode, data);
                return;
            }
            if (requestCode == 30003) {
                ApiCodes.INSTANCE.handleResult(this);
                return;
            }
            switch (requestCode) {
                case 29999: {
                    String phone = PBUtil.getPhone();
                    String areaCode = PBUtil.getAreaCode();
                    AccountManager accountManager = AccountManager.getInstance();
                    FingerLoginHelper.FingerCallback callback = new FingerLoginHelper.FingerCallback(this, phone, areaCode, 32, false, true, "rpage");
                    accountManager.loginByToken(32, phone, areaCode, token, callback);
                    return;
                }
                case 30000: {
                    if (LoginState.SingletonHolder.INSTANCE.isDirect) {
                        String phone = PBUtil.getPhone();
                        String areaCode = PBUtil.getAreaCode();
                        AccountManager accountManager = AccountManager.getInstance();
                        FingerLoginHelper.FingerCallback callback = new FingerLoginHelper.FingerCallback(this, phone, areaCode, 32, "");
                        accountManager.loginByToken(32, phone, areaCode, token, callback);
                        return;
                    }
                    String phone = PBUtil.getPhone();
                    String areaCode = PBUtil.getAreaCode();
                    AccountManager accountManager = AccountManager.getInstance();
                    FingerLoginHelper.FingerCallback callback = new FingerLoginHelper.FingerCallback(this, phone, areaCode, 32, "");
                    accountManager.loginByToken(32, phone, areaCode, token, callback);
                    return;
                }
                case 30001: {
                    // The phone here comes from PassportUtil.getFingerPhone() rather than PBUtil.getPhone().
                    String phone = PassportUtil.getFingerPhone();
                    String areaCode = PBUtil.getAreaCode();
                    AccountManager accountManager = AccountManager.getInstance();
                    FingerLoginHelper.FingerCallback callback = new FingerLoginHelper.FingerCallback(this, phone, areaCode, 33, "rpage");
                    accountManager.loginByToken(33, phone, areaCode, token, callback);
                    return;
                }
                case 30005: {
                    String areaCode2 = PBUtil.getAreaCode();
                    String phone2 = PassportUtil.getFingerPhone();
                    AccountManager accountManager2 = AccountManager.getInstance();
                    FingerLoginHelper.FingerCallback callback2 = new FingerLoginHelper.FingerCallback(this, phone2, areaCode2, 33, false, true, "");
                    accountManager2.loginByToken(33, phone2, areaCode2, token, callback2);
                    return;
                }
                case 30006: {
                    String phone = PBUtil.getPhone();
                    String areaCode = PBUtil.getAreaCode();
                    AccountManager accountManager = AccountManager.getInstance();
                    FingerLoginHelper.FingerCallback callback = new FingerLoginHelper.FingerCallback(this, phone, areaCode, 32, true, false, "rpage");
                    accountManager.loginByToken(32, phone, areaCode, token, callback);
                    return;
                }
                case 30007: {
                    // The pending status is set before verification starts. The task carries empty
                    // phone and area code, scene 30, and the token.
                    AccountManager.getInstance().pendingStatus = 4;
                    LoginState state = LoginState.SingletonHolder.INSTANCE;
                    TokenVerifyTask task = new TokenVerifyTask();
                    task.needLogin = true;
                    task.scene = 30;
                    task.phone = "";
                    task.areaCode = "";
                    task.verifyToken(this, null, token, true);
                    return;
                }
                default:
                    break;
            }
        } else {
            // On a cancel or missing data, any pending auth callback fails with "cancel".
            LoginState.LoginCallback loginCallback = LoginState.SingletonHolder.INSTANCE.authCallback;
            if (loginCallback != null) {
                loginCallback.onFail("cancel");
            }
            // Here the page finishes only on the finger login page or when the prefetch session
            // came from cache; otherwise it stays open.
            if (this instanceof PassportFingerLoginActivity || PrefetchSession.InstanceHolder.instance.isFromCache) {
                finish();
            }
        }
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * Skips the overridden finish, so there is no slide animation and the deferred login-success
     * task does not run. Transitions of 0 disable the animation.
     */
    public final void finishWithoutAnim() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public boolean isLanviRioPage() {
        return this instanceof LanviRioActivity;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reruns the layout check whenever the configuration changes.
        AccountViewUtils.handleKaipingCheck(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("PBActivity--->", "onCreate class is ".concat(getClass().getName()));
        Intent intent = getIntent();
        // Extras are read before theming because the choice of scheme depends on them.
        uiMode = PassportUtils.getSafeIntExtra(-1, "KEY_CHANGE_UI_DARK_LIGHT", intent);
        guideLoginByTrans = PassportUtils.getSafeBooleanExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE", false);
        if (guideLoginByTrans) {
            // Entering through the transparent guide page invalidates the prefetch cache.
            PrefetchSession.InstanceHolder.instance.isCacheValid = false;
        }
        guideBgRes = PassportUtils.getSafeIntExtra(-1, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", intent);
        guideBgUrl = PassportUtils.getSafeStringExtra(intent, "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL");

        // Guide mode uses applyDarkTheme, and uiMode 0 or 1 uses applyDefaultTheme. Any other
        // mode, such as the default -1, installs DarkColorScheme, except on
        // PhoneUpSmsDirectActivity, which keeps the current scheme.
        if (guideLoginByTrans) {
            applyDarkTheme();
        } else {
            int i = uiMode;
            if (i == 0 || i == 1) {
                applyDefaultTheme();
            } else if (!(this instanceof PhoneUpSmsDirectActivity)) {
                DarkColorScheme darkColorScheme = new DarkColorScheme();
                ColorSchemeHolder.instance.colorScheme = darkColorScheme;
            }
        }

        // Created last, wrapping an AccountGuideHelper bound to this activity.
        taskRunner = new MultiAccountChecker(new AccountGuideHelper(this));
    }

    /**
     * Has no effect on PhoneUpSmsDirectActivity. Otherwise it builds a DefaultDarkColorScheme with
     * overridden color strings and installs it in the global holder, replacing the scheme any
     * earlier page set.
     */
    public void applyDarkTheme() {
        if (this instanceof PhoneUpSmsDirectActivity) {
            return;
        }
        LightColorScheme defaultDarkColorScheme = new DefaultDarkColorScheme();
        defaultDarkColorScheme.pageBackground = "#FF000000";
        defaultDarkColorScheme.textPrimary = "#F2FFFFFF";
        defaultDarkColorScheme.textSecondary = "#99FFFFFF";
        defaultDarkColorScheme.textTertiary = "#66FFFFFF";
        defaultDarkColorScheme.pureWhite = "#FF191C21";
        defaultDarkColorScheme.shadowLight = "#26FFFFFF";
        defaultDarkColorScheme.shadowLightThree = "#26FFFFFF";
        defaultDarkColorScheme.accentGreen = "#FF1BC245";
        defaultDarkColorScheme.redAccent = "#FFE64970";
        defaultDarkColorScheme.accentGreenAlt = "#FF00D157";
        defaultDarkColorScheme.textMuted = "#99FFFFFF";
        defaultDarkColorScheme.greenAccent = "#FF00D157";
        defaultDarkColorScheme.greenBright = "#FF00D157";
        defaultDarkColorScheme.backgroundWhite = "#00000000";
        defaultDarkColorScheme.shadowLightAlt = "#26FFFFFF";
        defaultDarkColorScheme.shadowLightTwo = "#26FFFFFF";
        defaultDarkColorScheme.shadowLightFour = "#26FFFFFF";
        defaultDarkColorScheme.surfaceLightAlt = "#14FFFFFF";
        defaultDarkColorScheme.textDarkSoft = "#FFFFFFFF";
        ColorSchemeHolder.instance.colorScheme = defaultDarkColorScheme;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MultiAccountChecker checker = taskRunner;
        if (checker != null) {
            MultiAccountChecker.SatisfyCallback holder = checker.listener;
            if (holder != null) {
                holder.view = null;
            }
        }
        taskRunner = null;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.psdk_slide_in_front_global, R.anim.psdk_slide_out_right_global);
        PrefetchSession session = PrefetchSession.InstanceHolder.instance;
        ThrottledTask task = session.loginSuccessTask;
        // A login success callback deferred until this page finishes
        if (task != null && PassportManager.isLoggedIn() && task.togetherState == 2) {
            Logger2.debug("PBActivity--->",
                    "do sendLoginSuccessCallback call loginSuccess now because user set TogetherFinish 1");
            task.run();
            session.loginSuccessTask = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLanviRioPage()) {
            if (guideLoginByTrans) {
                applyDarkTheme();
            } else {
                int i = uiMode;
                if (i == 0 || i == 1) {
                    applyDefaultTheme();
                }
            }
        }
    }

    /**
     * uiMode 1 installs the dark scheme and any other value the light one. Both call sites only
     * reach it with 0 or 1. It does nothing on PhoneUpSmsDirectActivity.
     */
    public final void applyDefaultTheme() {
        if (!(this instanceof PhoneUpSmsDirectActivity)) {
            if (uiMode == 1) {
                DarkColorScheme darkColorScheme = new DarkColorScheme();
                ColorSchemeHolder.instance.colorScheme = darkColorScheme;
                return;
            }
            LightColorScheme lightColorScheme = new LightColorScheme();
            ColorSchemeHolder.instance.colorScheme = lightColorScheme;
        }
    }
}
