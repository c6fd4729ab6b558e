/*
 * Performs a QQ login through the Tencent SDK and hands the outcome to the callback in
 * LoginCallbackHolder.instance. onCreate calls login(), which creates the SDK client and starts
 * login with a QQAuthListener. The SDK's activity result comes back through onActivityResult,
 * which passes it to that same listener. Each listener method sends either a token Bundle or null,
 * clears the holder's callback so it fires at most once, and finishes the activity.
 */
package com.iqiyi.pui.login.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import app.common.Logger2;

import app.compat2.OreoActivityFixer;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import login.thirdparty.BundleCallback;

import login.thirdparty.LoginCallbackHolder;

import org.json.JSONObject;

public class QQAuthActivity extends OreoActivityFixer {

    /**
     * Assigned by login() during onCreate; kept in a field because onActivityResult must hand the
     * same listener back to the SDK.
     */
    public QQAuthListener listener;

    /**
     * Every listener outcome ends here, so the window's views are removed on each path before the
     * activity closes.
     */
    @Override
    public final void finish() {
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are routed to the SDK, with the stored listener; every
        // result still reaches super afterwards.
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        login();
    }

    /**
     * Turns each SDK outcome into a single call on the holder's callback: a Bundle on success, or
     * null on cancel, error, warning or a response that is not a JSONObject.
     */
    public final class QQAuthListener implements IUiListener {

        @Override
        public final void onCancel() {
            Logger2.log("QQAuthActivity: ", "onCancel is : error");
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQAuthActivity.this.finish();
        }

        @Override
        public final void onComplete(final Object response) {
            if (response instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) response;
                Logger2.log("QQAuthActivity: ", "onComplete is : received");
                Bundle bundle = new Bundle();
                // optString returns an empty string for absent keys, so a reply missing openid
                // still yields a bundle with uid set to ""; the SDK's openid is stored under the
                // key uid.
                bundle.putString("uid", jsonObject.optString("openid"));
                bundle.putString("access_token", jsonObject.optString("access_token"));
                bundle.putString("expires_in", jsonObject.optString("expires_in"));
                bundle.putString("pay_token", jsonObject.optString("pay_token"));

                LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
                BundleCallback callback = callbackHolder.callback;
                if (callback != null) {
                    callback.onResult(bundle);
                    // Cleared after delivery so a later SDK event cannot report to the same caller
                    // again.
                    callbackHolder.callback = null;
                }
                QQAuthActivity.this.finish();
                return;
            }
            Logger2.log("QQAuthActivity: ", "onComplete  error, response is not jsonObject");
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQAuthActivity.this.finish();
        }

        @Override
        public final void onError(UiError error) {
            if (error != null) {
                Logger2.log("QQAuthActivity: ", "onError is : " + error.errorMessage);
            } else {
                Logger2.log("QQAuthActivity: ", "onError is");
            }
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQAuthActivity.this.finish();
        }

        @Override
        public final void onWarning(int code) {
            Logger2.log("QQAuthActivity: ", "onWarning is : " + code);
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQAuthActivity.this.finish();
        }
    }

    /**
     * Creates the client on the application context and marks permission as granted before
     * starting login with scope "all"; the listener is stored before login so onActivityResult can
     * pass it on.
     */
    private void login() {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        Tencent.setIsPermissionGranted(true);
        listener = new QQAuthListener();
        mTencent.login(this, "all", listener);
    }
}
