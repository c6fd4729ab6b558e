package com.iqiyi.pui.login.third;

import android.content.Intent;
import android.os.Bundle;

import app.compat2.OreoActivityFixer;

import app.passport.util.PassportManager;

import app.player4.ArgChecker;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkConfig;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import login.thirdparty.BundleCallback;

import login.thirdparty.LoginCallbackHolder;

import passport.module.PassportActionHandler;

import player.screen.DanmakuLogger;

/**
 * Runs Weibo OAuth and hands the token fields to the callback in LoginCallbackHolder.
 */
public class WbAuthActivity extends OreoActivityFixer {

    public IWBAPI wbApi;

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     *     previously being shut down then this Bundle contains the data it most
     *     recently supplied in {@link #onSaveInstanceState}.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app key, redirect URL and scope string form the SDK's auth configuration.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");

        wbApi = WBAPIFactory.createWBAPI(this);

        DanmakuLogger pingbackTracker = ((PassportActionHandler) PassportManager.getConfig()).pingbackTracker;
        SdkConfig sdkConfig = new SdkConfig();
        // Both user-agreement flags are set to false before registration.
        sdkConfig.setUserAgree(false);
        sdkConfig.setUserAgreeWifiInfo(false);
        // Registration reports through WbSdkListener. On the first successful init in the process,
        // that listener starts authorization and sets ArgChecker.debugEnabled.
        wbApi.registerApp(this, authInfo, new WbSdkListener(this), sdkConfig);

        // once the SDK has been initialized, authorize right away
        if (ArgChecker.debugEnabled) {
            // Once the flag is set, onInitSuccess no longer authorizes, so later launches start it
            // here instead.
            wbApi.authorizeClient(this, new WbAuthCallback());
        }
    }

    /**
     * Every outcome delivers one result, clears the holder and finishes. Cancel and error deliver
     * null.
     */
    public final class WbAuthCallback implements WbAuthListener {

        @Override
        public final void onComplete(Oauth2AccessToken values) {
            // The screen name is delivered under the key "phone_num".
            String phoneNum = values.getScreenName();
            String uid = values.getUid();
            String accessToken = values.getAccessToken();
            // The expiry time is converted to a string and stored under "expires_in".
            final String long_token = String.valueOf(values.getExpiresTime());
            String refresh_token = values.getRefreshToken();

            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("access_token", accessToken);
            bundle.putString("expires_in", long_token);
            bundle.putString("refresh_token", refresh_token);
            bundle.putString("phone_num", phoneNum);

            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(bundle);
                callbackHolder.callback = null;
            }
            WbAuthActivity.this.finish();

        }

        @Override
        public final void onCancel() {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            WbAuthActivity.this.finish();
        }

        @Override
        public final void onError(UiError uiError) {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            WbAuthActivity.this.finish();
        }

    }

    /**
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode The integer result code returned by the child activity
     *                   through its setResult().
     * @param data An Intent, which can return result data to the caller
     *               (various data can be attached to Intent "extras").
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the SDK. The null check covers a result arriving before
        // wbApi is created.
        super.onActivityResult(requestCode, resultCode, data);
        if(wbApi!= null){
            wbApi.authorizeCallback(this,requestCode,resultCode,data);
        }
    }
}
