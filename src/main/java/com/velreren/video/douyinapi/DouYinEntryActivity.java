/*
 * Handles the intent that starts this activity through the DouYin open API, with the activity
 * itself as event handler; when no API instance can be made, it ends any pending login with a null
 * result and closes.
 */
package com.velreren.video.douyinapi;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.common.Logger2;
import app.compat2.OreoActivityFixer;
import login.thirdparty.BundleCallback;
import login.thirdparty.LoginCallbackHolder;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;


public class DouYinEntryActivity extends OreoActivityFixer implements IApiEventHandler {

    public DouYinOpenApi openApi;

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Logger2.log("DouYinEntryActivityLogin", "onCreate");
        openApi = DouYinOpenApiFactory.create(this);
        // The default factory call is tried first; the config-based create runs only when that
        // returns null.
        if (openApi == null) {
            // Creates the API with a fixed client key
            openApi = DouYinOpenApiFactory.create(this, new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY"));
        }
        if (openApi != null) {
            openApi.handleIntent(getIntent(), this);
        } else {
            Logger2.log("DouYinEntryActivityLogin", "douYinOpenApi is null");
            // The shared callback is cleared after one null result so the same login is not
            // reported twice.
            LoginCallbackHolder loginCallbackHolder = LoginCallbackHolder.instance;
            BundleCallback callback = loginCallbackHolder.callback;
            if (callback != null) {
                callback.onResult(null);
                loginCallbackHolder.callback = null;
            }
            finish();
        }
    }

}
