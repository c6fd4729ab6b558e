/*
 * Fetches a QQ user's nickname and avatar field in two stages using the Tencent SDK. onCreate
 * creates the client and starts login with a QQInfoListener. Its onComplete loads the returned
 * token and openid into the shared tencent field and requests user info with loginListener, whose
 * onComplete puts nickname and figureurl_qq_2 in a Bundle for the callback in
 * LoginCallbackHolder.instance. Cancel, error and warning in either stage report null and finish
 * the activity; a successful login only moves on to the second request.
 */
package com.iqiyi.pui.login.third;

import android.content.Intent;
import android.os.Bundle;

import app.compat2.OreoActivityFixer;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import login.thirdparty.BundleCallback;

import login.thirdparty.LoginCallbackHolder;

import org.json.JSONObject;

public class QQInfoActivity extends OreoActivityFixer {

    /**
     * Shared by both stages: login fills in its access token and openid, and the user-info request
     * reads them back through getQQToken.
     */
    public Tencent tencent;

    /**
     * Listener for the login stage only; onActivityResult hands SDK results to it.
     */
    public QQInfoListener userInfoListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded, and always to the login-stage listener
        // rather than loginListener; super still receives every result.
        if (requestCode == 11101
                || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, userInfoListener);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        Tencent.setIsPermissionGranted(true);
        userInfoListener = new QQInfoListener();

        tencent.login(this, "all", userInfoListener);
    }

    public final class QQInfoListener implements IUiListener {

        @Override
        public final void onCancel() {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onComplete(final Object response) {
            if (response instanceof JSONObject) {
                final JSONObject jsonObject = (JSONObject) response;
                // Set before getQQToken is read below so the UserInfo request carries this login's
                // token, expiry and openid.
                tencent.setAccessToken(jsonObject.optString("access_token"),
                        "" + jsonObject.optString("expires_in"));
                tencent.setOpenId(jsonObject.optString("openid"));
                UserInfo userInfo = new UserInfo(QQInfoActivity.this, tencent.getQQToken());
                // Returns without finishing, so the activity stays open until loginListener
                // reports.
                userInfo.getUserInfo(loginListener);
                return;
            }

            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            callback.onResult(null);
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onError(UiError error) {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            // A login-stage failure reports null, clears the callback and closes the activity
            // without making the user-info request.
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onWarning(int code) {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }
    }

    /**
     * Second-stage listener, created along with the activity instance so it already exists when
     * QQInfoListener.onComplete passes it to getUserInfo.
     */
    public final IUiListener loginListener = new IUiListener() {
        @Override
        public final void onCancel() {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onComplete(Object response) {

            if (response instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) response;
                Bundle bundle = new Bundle();

                // Only these two fields are forwarded; optString gives "" when either is absent,
                // so this bundle carries both keys either way.
                bundle.putString("nickname", jsonObject.optString("nickname"));
                bundle.putString("figureurl_qq_2", jsonObject.optString("figureurl_qq_2"));

                LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
                BundleCallback callback = callbackHolder.callback;
                if (callback != null) {
                    callback.onResult(bundle);
                    // Cleared after delivery so the caller receives this result once.
                    callbackHolder.callback = null;
                }
                QQInfoActivity.this.finish();
                return;
            }

            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            callback.onResult(null);
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onError(UiError uiError) {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }

        @Override
        public final void onWarning(int i) {
            LoginCallbackHolder callbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = callbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                callbackHolder.callback = null;
            }
            QQInfoActivity.this.finish();
        }
    };
}
