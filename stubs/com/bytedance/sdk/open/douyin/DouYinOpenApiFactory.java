// Stand-in for the Douyin open SDK (not served by any registry): the Douyin app is not installed,
// so authorization is reported unsupported, an authorization request is not sent and no result
// intent is handled. create(Activity) needs a prior init, as with the real SDK.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static volatile DouYinOpenConfig config;

    public static boolean init(DouYinOpenConfig openConfig) {
        config = openConfig;
        return openConfig != null;
    }

    /** Null until init has been given a config. */
    public static DouYinOpenApi create(Activity activity) {
        DouYinOpenConfig current = config;
        return current == null ? null : new UninstalledApi(current);
    }

    public static DouYinOpenApi create(Activity activity, DouYinOpenConfig openConfig) {
        return new UninstalledApi(openConfig);
    }

    private static final class UninstalledApi implements DouYinOpenApi {
        private final DouYinOpenConfig config;

        UninstalledApi(DouYinOpenConfig config) {
            this.config = config;
        }

        @Override
        public boolean isAppSupportAuthorization() {
            return false;
        }

        @Override
        public boolean authorize(Authorization.Request request) {
            Log.i("DouyinSdk", "authorize " + config.clientKey + " (" + request.scope + "): Douyin app not installed");
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler handler) {
            Log.i("DouyinSdk", "intent not handled: Douyin app not installed");
            return false;
        }
    }
}
