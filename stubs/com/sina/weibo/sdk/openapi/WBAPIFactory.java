// Stand-in for the Weibo SDK (not served by any registry): the Weibo client is not installed and
// the SDK is not present. Registration is kept locally and succeeds (reported later on the main
// thread); authorization and sharing report "Weibo client not installed" through the caller's
// error callback, so nobody is signed in and nothing is shared.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public final class WBAPIFactory {
    /** UiError code: the Weibo client is not installed. */
    public static final int ERROR_CLIENT_NOT_INSTALLED = -1;

    public static IWBAPI createWBAPI(Context context) {
        return new UnavailableApi();
    }

    static UiError notInstalled() {
        return new UiError(ERROR_CLIENT_NOT_INSTALLED, "Weibo client not installed", null);
    }

    private static final class UnavailableApi implements IWBAPI {
        private AuthInfo authInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener, SdkConfig config) {
            this.authInfo = authInfo;
            // As with the real SDK, the result arrives after registerApp has returned.
            new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
        }

        @Override
        public void authorizeClient(Activity activity, WbAuthListener listener) {
            Log.i("WeiboSdk", "authorize " + authInfo + ": Weibo client not installed");
            listener.onError(notInstalled());
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.i("WeiboSdk", "authorizeCallback " + requestCode + ": no Weibo client answers here");
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            // The share result normally comes back through doResultIntent; the activity that asks
            // for the share is its callback, so the failure is reported to it directly.
            if (activity instanceof WbShareCallback) {
                ((WbShareCallback) activity).onError(notInstalled());
            } else {
                Log.i("WeiboSdk", "share not sent: Weibo client not installed");
            }
        }

        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            callback.onError(notInstalled());
        }
    }
}
