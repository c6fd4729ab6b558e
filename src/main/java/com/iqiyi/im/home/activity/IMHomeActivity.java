/*
 * Shows the IM home screen by hosting a HomeFragment in fragment_container. On first creation it
 * builds the fragment from two inputs: a page source parsed from the launch intent's "reg_key"
 * JSON, and a message-icon flag taken from the registration bundle. After recreation it reuses the
 * fragment the fragment manager restored. Later intents can overwrite the fragment's pgSource, and
 * back presses and permission results go to the fragment first. The other lifecycle callbacks only
 * log around their super calls.
 */
package com.iqiyi.im.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.iqiyi.qyim.R;

import app.debug.EvvolioLog;
import app.imchat.ImRootActivity;
import app.messagecenter.HomeFragment;
import app.router.FingerPrintHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.annotation.RouterMap;

import app.intentutil.IntentUtils;

/**
 * IM主页
 */
@RouterMap(value = "iqiyi://router/im/home_page", registry = "114_1")
public class IMHomeActivity extends ImRootActivity {

    public HomeFragment homeFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EvvolioLog.info("IMHomeActivity", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_home_activity_main);
        // Defaults to showing the icon; only a non-empty reg_key whose registration bundle matches
        // the check below can turn it off.
        boolean showMsgIcon = true;
        final String regKey = IntentUtils.getStringExtra(getIntent(), "reg_key");
        if (!TextUtils.isEmpty(regKey)) {
            EvvolioLog.info("IMHomeActivity", "use new register way");
            final Bundle bundle = FingerPrintHelper.getRegBundle(regKey);
            final String wxCathc = bundle.getString("s4");
            //s4为wd时不显示消息图标
            if ("wd".equals(wxCathc)) {
                showMsgIcon = false;
            }
        }
        // Null when the intent has no extras, no reg_key, a reg_key that is not valid JSON, or no
        // "biz_params" object.
        String pgSource = parsePgSource(getIntent());
        EvvolioLog.infoVarargs("IMHomeActivity", "updateMyMsgIcon:", showMsgIcon, " pgSource:", pgSource);
        // A null state means a fresh start. On recreation the fragment manager has already
        // restored the earlier fragment, and replacing it would throw away that fragment and its
        // state.
        if (savedInstanceState == null) {
            homeFragment = HomeFragment.newInstance(pgSource, showMsgIcon);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, homeFragment)
                    .commit();
        } else {
            final Fragment fragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // If the container holds any other fragment, homeFragment stays null, and onNewIntent,
            // onBackPressed and onRequestPermissionsResult then skip forwarding.
            if (fragment instanceof HomeFragment) {
                homeFragment = (HomeFragment) fragment;
            }
        }
    }

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        EvvolioLog.info("IMHomeActivity", "onFirstVisible");
    }

    @Override
    public final void onResume() {
        super.onResume();
        EvvolioLog.info("IMHomeActivity", "onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        EvvolioLog.info("IMHomeActivity", "onPause");
    }

    @Override
    public final void onStart() {
        super.onStart();
        EvvolioLog.info("IMHomeActivity", "onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();
        EvvolioLog.info("IMHomeActivity", "onStop");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EvvolioLog.info("IMHomeActivity", "onDestroy");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EvvolioLog.info("IMHomeActivity", "onNewIntent");
        // Replaces the stored intent so later getIntent calls see the new extras rather than the
        // launch ones.
        setIntent(intent);
        String pgSource = parsePgSource(intent);
        // A null or empty source leaves the fragment's current pgSource unchanged.
        if (homeFragment != null && !TextUtils.isEmpty(pgSource)) {
            homeFragment.pgSource = pgSource;
        }
    }

    @Override
    public final void onBackPressed() {
        EvvolioLog.debugWithTag("IMHomeActivity", "onBackPressed");
        //尝试fragment处理
        if (homeFragment != null && homeFragment.handleBackPress()) {
            EvvolioLog.debugWithTag("IMHomeActivity", "Fragment handled back press");
            return;
        }
        // Reached only when there is no fragment or the fragment's handleBackPress returned false.
        super.onBackPressed();
    }

    /**
     * Reads "reg_key" as a JSON string. For example, {"biz_params":{"biz_statistics":"abc"}}
     * returns "abc". A biz_params object without that key returns "" through optString. Malformed
     * JSON is logged and gives null.
     */
    public static String parsePgSource(Intent intent) {
        if (intent == null || intent.getExtras() == null) return null;
        Bundle b = intent.getExtras();
        String reg_key = b.getString("reg_key");
        try {
            if (!TextUtils.isEmpty(reg_key)) {
                JSONObject rsrc = new JSONObject(reg_key);
                JSONObject bizParams = rsrc.optJSONObject("biz_params");
                if (bizParams != null) {
                    return bizParams.optString("biz_statistics");
                }

            }
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMHomeActivity", "parsePgSourceFromIntent error", e);
        }
        return null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (homeFragment != null) {
            // Passes the same request code and arrays to the hosted fragment after the activity's
            // own handling.
            homeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
