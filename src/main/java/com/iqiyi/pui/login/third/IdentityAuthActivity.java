/*
 * Runs a login through an external identity-certification app: onCreate checks the login state,
 * sets orientation and theme, and for auth type 1 launches that app with a fresh 32-digit business
 * sequence plus this activity's class and package name so the app can come back. The reply is read
 * in onNewIntent and forwarded as a Bundle to the callback in LoginCallbackHolder.instance, tagged
 * with the same bizSeq. onResume reports any resume after the first as a cancel. Every path
 * through onCreate, onNewIntent and later resumes ends in finish().
 */
package com.iqiyi.pui.login.third;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.common.Logger2;

import app.diagnostics.ImmersiveBarHelper;

import app.display.OrientationCompat;

import app.passport.login.PassportUtils;

import app.passport.login.SwitchLoginHelper;

import app.passport.util.PassportManager;

import java.security.SecureRandom;

import login.thirdparty.BundleCallback;

import login.thirdparty.LoginCallbackHolder;

public class IdentityAuthActivity extends FragmentActivity {

    private static final String cls = "IdentityAuthActivity";
    /**
     * Random decimal sequence created in onCreate for auth type 1; it stays empty otherwise and is
     * copied into the result bundle so the receiver can match a reply to its launch.
     */
    public String bizSeq = "";
    public int authType = IdentityAuthActivity.NO_AUTH_TYPE;
    /**
     * True until the first onResume after onCreate; onResume treats any later resume as the user
     * returning without completing, and reports a cancel.
     */
    public boolean awaitingFirstResume = true;
    public static final int NO_AUTH_TYPE = 0;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        boolean landscape = PassportUtils.getSafeBooleanExtra(intent, "key_landscape", false);

        // A logged-in user with account switching turned off has nothing to authorize, so the
        // activity closes before any theme or orientation setup.
        if (PassportManager.isLoggedIn() && !SwitchLoginHelper.enabled) {
            finish();
            return;
        }
        // Reset here so the resume that directly follows creation is not mistaken for a cancel.
        awaitingFirstResume = true;

        if (landscape) {
            PassportUtils.showPrivacyPage(this);

            int defaultTheme = org.velreren.android.video.ui.account.R.style.psdk_lite_fullscreen;
            setTheme(defaultTheme);
        } else {
            OrientationCompat.setRequestedOrientationCompat(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this);
            ImmersiveBarHelper.releaseImmersiveBar(this);
        }

        // A missing extra yields -1, not NO_AUTH_TYPE; any value other than 1 falls through to
        // finish() below.
        authType = PassportUtils.getSafeIntExtra(-1, "authType", intent);
        Logger2.log(cls, "onCreate and authType is " + authType);

        if (authType == 1) {
            SecureRandom random = new SecureRandom();
            StringBuilder builder = new StringBuilder(32);
            // Appends 32 independent digits from 0 to 9, for example 8, 0, 3 and so on, giving a
            // 32-character string such as "803..."; leading zeros survive because the value is
            // kept as text, not parsed as a number.
            for (int i = 0; i < 32; ++i) {
                builder.append(random.nextInt(10));
            }
            bizSeq = builder.toString();

            // An explicit component sends the intent only to that app's authorization screen;
            // startActivity throws ActivityNotFoundException if no such activity is installed.
            ComponentName name = new ComponentName("cn.cyberIdentity.certification",
                    "cn.wh.project.view.v.authorization.WAuthActivity");
            Intent pieIntent = new Intent();
            pieIntent.setComponent(name);

            String orgID = "YOUR_ORG_ID";
            String appID = "YOUR_APP_ID";
            Logger2.log(cls, "openIdentityLogin orgID is " + orgID + " and appID is " + appID + " and bizSeq is " + bizSeq);
            pieIntent.putExtra("orgID", orgID);
            pieIntent.putExtra("appID", appID);
            pieIntent.putExtra("bizSeq", bizSeq);
            pieIntent.putExtra("type", "0");

            // lets the identity app return to this activity
            pieIntent.putExtra("clsT", getClass().getName());
            pieIntent.putExtra("packageName", getPackageName());

            startActivity(pieIntent);
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Logger2.log(cls, "onDestroy authType is" + authType);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.log(cls, "onNewIntent authType is" + authType);
        // A null intent or any auth type other than 1 delivers nothing to the callback, but the
        // activity still finishes.
        if (intent != null) {
            if (authType == 1) {
                LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
                BundleCallback callback = callbackHolder.callback;
                String resultCode = intent.getStringExtra("resultCode");
                String resultDesc = intent.getStringExtra("resultDesc");
                String idcardAuthData = intent.getStringExtra("idCardAuthData");
                String certPwd = intent.getStringExtra("certPwdData");
                String verifyData = intent.getStringExtra("verifyData");
                String extrasData = intent.getStringExtra("extrasData");
                Logger2.log(cls, "resultCode is " + resultCode + " , resultDesc is " + resultDesc + " , bizSeq is " + bizSeq);
                // Only whether each credential field is present is logged, not its contents.
                Logger2.log(cls, "idCardAuthData is " + (idcardAuthData == null ? "null" : "set")
                        + " , certPwdData is " + (certPwd == null ? "null" : "set")
                        + " , verifyData is " + (verifyData == null ? "null" : "set"));
                // Each extra is copied under the same key, so missing extras become null entries;
                // bizSeq is added so the receiver can check the reply belongs to this launch.
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("resultCode", resultCode);
                    bundle.putString("resultDesc", resultDesc);
                    bundle.putString("idCardAuthData", idcardAuthData);
                    bundle.putString("certPwdData", certPwd);
                    bundle.putString("verifyData", verifyData);
                    bundle.putString("extrasData", extrasData);
                    bundle.putString("bizSeq", bizSeq);
                    callback.onResult(bundle);
                }
            }
        }
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.log(cls, "onResume authType is" + authType);

        // Every resume after the first is reported as a user cancel with resultCode u_cancel and
        // no credential fields, then the activity closes.
        if (!awaitingFirstResume) { // 用户取消
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("resultDesc", "登录取消");
                bundle.putString("resultCode", "u_cancel");
                callback.onResult(bundle);
            }
            finish();
        } else {
            awaitingFirstResume = false;
        }
    }
}
