/*
 * Gives web pages access to router navigation. openPage starts a route and settles through
 * OpenPageCallback. openPageForResult starts a route with request code 10003 and keeps the call in
 * pendingCall. setPageResult stores a result on the current activity for the page that opened it.
 * When the opened activity finishes, handleOnActivityResult turns its result into {status, data}
 * and resolves the kept call. pendingCall holds one call at a time, so a second openPageForResult
 * replaces the first one.
 */
package com.iqiyi.webview.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import logging.ErrorReporter;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * - `openPage(url)` - 打开路由页面
 * - `openPageForResult(url)` - 打开路由页面，等待页面带回结果
 * - `setPageResult(page_result)` - 设置返回给上一页面的结果
 */
@WebViewPlugin(name = "Router", requestCodes = 10003)
public class RouterPlugin extends Plugin {
    
    /**
     * Set by openPageForResult and cleared when the route fails or when a 10003 result is
     * delivered.
     */
    public PluginCall pendingCall;
    
    @PluginMethod
    public void openPage(PluginCall call) {
        Context context = getBridge().getContext();
        String url = call.getData().getString("url");
        IRouteCallBack callback = new OpenPageCallback(call);
        ActivityRouter.getInstance().start(context, url, callback);
    }
    
    @PluginMethod
    public void openPageForResult(PluginCall call) {
        String pageUrl = call.getData().getString("url");
        QYIntent qyIntent = new QYIntent(pageUrl);
        // Must equal the value handleOnActivityResult checks, otherwise the returned result is
        // ignored.
        qyIntent.setRequestCode(10003);
        
        // Stored before starting, because the result arrives later through handleOnActivityResult
        // rather than through this callback.
        pendingCall = call;
        ActivityRouter.getInstance().startForResult(getActivity(), qyIntent, new IRouteCallBack() {
            @Override
            public void beforeOpen(Context context, String url) {
            }
            
            // Does nothing here; the call stays pending until the activity result comes back.
            @Override
            public void afterOpen(Context context, String url) {
            }
            
            @Override
            public void error(Context context, String url, Throwable e) {
                ErrorReporter.warn("", "RouterPlugin", "openPage error: ", "url: " + url, e);
                pendingCall = null;
                call.reject("打开页面失败");
            }
            
            @Override
            public void notFound(Context context, String url) {
                ErrorReporter.warn("", "RouterPlugin", "openPage notFound: ", "url: " + url);
                pendingCall = null;
                call.reject("找不到页面");
            }
        });
    }
    
    @PluginMethod
    public void setPageResult(PluginCall call) {
        String pageResult = call.getData().getString("page_result");
        // An empty or missing page_result rejects the call and leaves the activity's result
        // unchanged.
        if (!TextUtils.isEmpty(pageResult)) {
            Intent data = new Intent();
            data.putExtra("page_result", pageResult);
            getActivity().setResult(Activity.RESULT_OK, data);
            call.resolve();
        } else {
            call.reject("page_result不能为空");
        }
    }
    
    @Override
    public final void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10003) {
            JSObject result = new JSObject();
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data is the page_result extra passed through maskNull, or an
                // empty string when no Intent came back. Any other result code gives status 0 and
                // no data field.
                result.put("data", data != null? StringUtils.maskNull(data.getStringExtra("page_result")) : "");
                result.put("status", 1);
            } else {
                result.put("status", 0);
            }
            
            if (pendingCall != null) {
                pendingCall.resolve(result);
                pendingCall = null;
            }
        }
    }
}
