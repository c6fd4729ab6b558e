/*
 * Gathers the passport fingerprint flows behind one launch entry: start puts an integer action and
 * a direct-open flag into the intent, and onCreate routes on that action. Actions 1000 and 1003 go
 * through checkFingerRegistered, which either decides locally when no weak biometric is usable or
 * asks the passport API whether a fingerprint is already set, then hands the answer to a
 * FingerLoginCallback. Action 1001 shows the register guide dialog, 1002 opens the finger guide,
 * and any other value finishes the activity. openFingerLogin picks the keystore, FIDO or account
 * finger screen from the stored finger auth type, the API level and a keystore switch kept in
 * shared preferences.
 */
package org.velreren.android.video.ui.account.login.finger;

import passport.account2.AccountManager;
import passport.account2.FingerRegisterListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;

import passport.module.PassportUtil;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import app.dialog.BackKeyListener;
import passport.finger.FingerCancelListener;
import passport.finger.FingerLoginCallback;
import passport.finger.FingerLogoutListener;
import fingerprint.FingerSelfKeystoreHelper;
import fingerprint.FingerprintPrefs;
import device.HttpRequest2;
import app.common.Logger2;
import navigation.FingerAccountNavigator;
import app.page.AnimatableTrackingActivity;
import passport.module.PassportApiProvider;
import account.dialog.DismissAndRunNegativeListener;
import account.dialog.DismissAndRunPositiveListener;
import app.account.PassportHttpProxy;
import app.passport.util.PBUtil;
import app.passport.util.PassportManager;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;
import app.zaldaza.SharedPrefsHelper;
import app.diagnostics.ImmersiveBarHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;

public class PassportFingerLoginActivity extends AnimatableTrackingActivity {

    /**
     * Static, so the value from the latest launch is shared by every instance and by code outside
     * the activity; onCreate overwrites it from the intent extra and uses false when the extra is
     * absent.
     */
    public static boolean isRegDirectOpen = false;
    /**
     * Filled only on the 1001 path; on the other paths it stays null, so the product-code test in
     * openFingerLogin is false there.
     */
    public String productCode;
    /**
     * Read from shared preferences in onCreate before any routing, with false as the default, and
     * consulted by openFingerLogin.
     */
    public boolean useIqiyiFingerKeystore = false;

    /**
     * The action picks the flow in onCreate (1000 to 1003); the boolean is carried as an extra and
     * copied into the static isRegDirectOpen.
     */
    public static void start(Context context, int action, boolean isRegDirectOpen) {
        Logger2.log("PassportFingerLoginActivity: ", "start action is " + action + " , guideDirectOpen is " + isRegDirectOpen);
        Intent intent = new Intent(context, PassportFingerLoginActivity.class);
        intent.putExtra("key_action", action);
        intent.putExtra("KEY_IS_REG_DIRECTOPEN", isRegDirectOpen);
        // An application or service context has no task of its own, and the platform refuses to
        // start an activity from one unless the new-task flag is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("PassportFingerLoginActivity: ", "on create");
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // Read before dispatch because openFingerLogin, reached from the 1000 and 1003
                // paths, tests this switch.
                useIqiyiFingerKeystore = ScrollBridgeUtil.getBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "com.iqiyi.passportsdk.SharedPreferences", false);
                isRegDirectOpen = intent.getBooleanExtra("KEY_IS_REG_DIRECTOPEN", false);
                int action = intent.getIntExtra("key_action", 0);
                Logger2.log("PassportFingerLoginActivity: ", "action is " + action);
                // 1000 passes isClearData true, so a device without biometric support gets the
                // register guide; 1003 passes false, so such a device goes straight to
                // openFingerLogin.
                if (action == 1000) {
                    // Each routed branch releases the immersive bar; onDestroy sets it up again.
                    ImmersiveBarHelper.releaseImmersiveBar(this);
                    checkFingerRegistered(this, true);
                } else if (action == 1001) {
                    ImmersiveBarHelper.releaseImmersiveBar(this);
                    // The check code is stored per finger user, so it is read from that user's
                    // preferences name, with an empty default.
                    productCode = ScrollBridgeUtil.getStringConfig("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportUtil.getUserPrefsName(PassportUtil.getFingerUserId()));
                    PingbackUtils.sendPingbackUrl("logout_authfin");
                    showRegisterGuide(this, true);
                } else if (action == 1002) {
                    ImmersiveBarHelper.releaseImmersiveBar(this);
                    FingerAccountNavigator.openFingerGuide(this, "", null, null);
                } else if (action == 1003) {
                    ImmersiveBarHelper.releaseImmersiveBar(this);
                    checkFingerRegistered(this, false);
                } else {
                    finish();
                    Logger2.log("PassportFingerLoginActivity: ", "action is error");
                }
            } else {
                finish();
                Logger2.log("PassportFingerLoginActivity: ", "intent is null ,so finish");
            }
        } catch (Exception e) {
            Logger2.log("PassportFingerLoginActivity: ", e.getMessage());
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs whichever way onCreate ended, including the early finish paths that never released
        // the bar.
        ImmersiveBarHelper.setupImmersiveBar(this);
    }

    /**
     * Shows a loading message, then makes exactly one navigation call on each path and returns.
     */
    public final void openFingerLogin(PassportFingerLoginActivity act) {
        act.showLoadingMessage(act.getString(R.string.psdk_loading_wait), true);
        PingbackUtils.sendPassportPingback("open_fingerbtn", "open_finger");
        // The product code P01102 with the keystore switch on and self-keystore finger enabled,
        // but isKeystoreFingerAvailable false, sends the user to the finger account screen instead
        // of a login screen.
        if ("P01102".equals(productCode) && useIqiyiFingerKeystore && FingerSelfKeystoreHelper.isFingerEnabled() && !isKeystoreFingerAvailable()) {
            FingerAccountNavigator.openFingerAccount(act, "", null, null);
            return;
        }
        // choose keystore or FIDO finger login by the finger service type and the keystore setting
        int serviceType = FingerprintPrefs.getFingerAuthType();
        // Never reassigned, so below API 24 service type 0 always ends in FIDO.
        boolean keystoreDefault = false;
        // Keystore is chosen here only when the type is 3 or the keystore finger is available, and
        // the device is on API 24+ with the switch on. Example: API 30, switch on, type 2,
        // keystore available gives keystore; the same with the switch off makes the second clause
        // true, and type 2 goes to FIDO. isKeystoreFingerAvailable also writes preference flags,
        // so it runs only when the type is not 3.
        if (serviceType != 3 && !isKeystoreFingerAvailable() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? true
                : !ScrollBridgeUtil.getBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "com.iqiyi.passportsdk.SharedPreferences", false))) {
            if (serviceType == 0) {
                AccountManager.getInstance().getClass();
                // For service type 0 on API 24+ the switch alone decides: off goes to FIDO, on to
                // keystore, even if the keystore finger is unavailable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? !ScrollBridgeUtil.getBooleanConfig("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "com.iqiyi.passportsdk.SharedPreferences", false)
                        : !keystoreDefault) {
                    FingerAccountNavigator.openFingerFido(act, "", null, null);
                    return;
                }
                FingerAccountNavigator.openFingerKeystore(act, "", null, null);
                return;
            }
            FingerAccountNavigator.openFingerFido(act, "", null, null);
            return;
        }
        FingerAccountNavigator.openFingerKeystore(act, "", null, null);
    }


    /**
     * Without local biometric support it clears the stored finger state and, depending on
     * isClearData, shows the guide or runs openFingerLogin without any request. Otherwise it shows
     * a loading message and sends a check request, whose response goes through
     * FingerRegisterListener to a FingerLoginCallback built with the same activity and flag.
     */
    public final void checkFingerRegistered(PassportFingerLoginActivity activity, boolean isClearData) {
        if (!isFingerSupported()) {
            FingerprintPrefs.clearState();
            if (isClearData) {
                showRegisterGuide(activity, false);
            } else {
                openFingerLogin(activity);
            }
            return;
        }
        activity.showLoadingMessage(activity.getString(R.string.psdk_loading_wait), true);
        AccountManager accountManager = AccountManager.getInstance();
        FingerLoginCallback callback = new FingerLoginCallback(this, activity, isClearData);
        accountManager.getClass();
        // This branch resets the stored check code, sets the auth type to 0 and clears the
        // registered flag, then calls onFailure on the callback with two empty strings without
        // sending a request.
        if (!isFingerSupported()) {
            ScrollBridgeUtil.putStringConfig("SP_KEY_USER_FINGER_CHECK_CODE", "", PassportUtil.getCurrentUserPrefsName());
            FingerprintPrefs.setFingerAuthType(0);
            ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false);
            callback.onFailure("", "");
            return;
        }
        String cookie = PBUtil.getCookieQencry();
        AccountManager.getInstance().getClass();
        HttpRequest2 request = PassportApiProvider.getPassportApi().checkIfSetFingerAlready(cookie, 2);
        // One attempt with a timeout of 3000 and no retries; the response is handed to
        // FingerRegisterListener, which holds both the account manager and the callback.
        request.timeout = 3000;
        request.retryCount = 0;
        request.callback = new FingerRegisterListener(accountManager, callback);
        ((PassportHttpProxy) PassportManager.getStorage()).request(request);
    }

    /**
     * Both preference writes run before the finishing check, so the registered flag is cleared and
     * the last-guide time for the current user is stamped even when no dialog ends up shown.
     */
    public final void showRegisterGuide(final PassportFingerLoginActivity activity, boolean isSaveThird) {
        ScrollBridgeUtil.putBooleanConfig("KEY_FINGER_ALREADY_REGISTER", "com.iqiyi.passportsdk.SharedPreferences", false);
        ScrollBridgeUtil.putLongConfig(System.currentTimeMillis(), "KEY_LAST_GUIDE_FINGER_TIME", PassportUtil.getCurrentUserPrefsName());

        FingerCancelListener negativeClickListener = new FingerCancelListener(activity, isSaveThird);
        FingerLogoutListener positiveClickListener = new FingerLogoutListener(this, activity, isSaveThird);
        // No dialog is built on a finishing activity, because showing a dialog there can fail for
        // lack of a valid window.
        if (activity.isFinishing()) {
            return;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.psdk_dialog_finger_register_guide, null);
        ImageView fingerImage = rootView.findViewById(R.id.psdk_iv_finger);
        String negativeString = activity.getString(R.string.psdk_btn_cancel);
        String positiveString = activity.getString(R.string.psdk_btn_open);
        PingbackUtils.sendPingbackUrl("psprt_pop");
        // Night mode gives the content a transparent background and swaps in the dark finger logo.
        if (PassportUtils.isNightMode(activity)) {
            rootView.setBackgroundColor(PassportUtils.parseColorOrDefault(0, "#00000000"));
            fingerImage.setImageResource(R.drawable.psdk_login_finger_logo_dark);
        }
        // Cancel is tied to FingerCancelListener and Open to FingerLogoutListener, both built with
        // the same activity and isSaveThird flag; the Open button gets the green confirm style.
        Dialog dialog = new AlertDialog2.Builder(activity).setContentView(rootView).setPositiveBtnCss("base_view_alert_n2_confirm_green").setNegativeButton(negativeString, new DismissAndRunNegativeListener(negativeClickListener)).setPositiveButton(positiveString, new DismissAndRunPositiveListener(positiveClickListener)).show();
        dialog.setOnKeyListener(new BackKeyListener());
        // Only the two buttons close it: the back key is consumed and an outside touch does nothing.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * The local check before any request: the device can authenticate with a weak biometric on
     * API 28+ (the same check PassportModuleV2 makes before asking for the login auth types).
     */
    private static boolean isFingerSupported() {
        try {
            // canAuthenticate returns 0 (BIOMETRIC_SUCCESS) only when weak biometric
            // authentication can be used right now; any Throwable from the check is treated as
            // unsupported.
            return BiometricManager.from(QyContext.getAppContext()).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == 0 && Build.VERSION.SDK_INT >= 28;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * True only on API 34+ when the close switch is not "1" and the stored finger auth type is 1
     * or 2. In that API branch it also forces keystore_login on and fido_login off, so every call
     * from openFingerLogin can rewrite those stored flags.
     */
    public static boolean isKeystoreFingerAvailable() {
        try {
            Logger2.log("PBSPUTIL", "closeFidoLogin is false");
        } catch (Throwable e) {
        }
        // i is used as a flag: it becomes 1 only once the API 34 branch has enabled keystore
        // login.
        int i = 0;
        if (Build.VERSION.SDK_INT >= 34) {
            String closeMiuiKeystore = SharedPrefsHelper.getStringFrom(QyContext.getAppContext(), "close_miui_14_keystore_only", "", "com.iqiyi.passportsdk.SharedPreferences");
            if(!"1".equals(closeMiuiKeystore)){
                ScrollBridgeUtil.putBooleanConfig("keystore_login", "com.iqiyi.passportsdk.SharedPreferences", true);
                ScrollBridgeUtil.putBooleanConfig("fido_login", "com.iqiyi.passportsdk.SharedPreferences", false);
                Logger2.log("FingerSDKLoginHelper-->", "support keystore for miui android 14");
                i = 1;
            }
        }
        // Example: API 34, switch unset, auth type 2 gives true; auth type 0 gives false, though
        // the two flags were already written.
        if (i != 0) {
            int value = FingerprintPrefs.getFingerAuthType();
            return value == 1 || value == 2;
        }
        return false;
    }
}
