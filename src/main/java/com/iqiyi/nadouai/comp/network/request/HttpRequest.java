/*
 * Sends requests with a fixed User-Agent header and wraps the caller's listener so that callbacks
 * are dropped once the context is reported destroyed. For an Activity context with a tagged
 * request, the tag is recorded in CancelHttpLifecycleHelper's map under the activity's hash code,
 * so it can be cancelled along with that activity. The User-Agent string is built once in the
 * static initializer from device build fields.
 */
package com.iqiyi.nadouai.comp.network.request;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.util.ActivityStateUtils;

import com.velreren.baselib.utils.device.DeviceUtil;

import debug.DebugLog;

import app.solvodex.CancelHttpLifecycleHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import network.ResponseListener;

import app.activity.ActivityRegistry;

import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public final class HttpRequest {
    public HttpRequest() {
    }

    public static final String userAgent;

    public static class PostFile extends File
    {
        /**
         * Set from File.getName() at construction, so it defaults to the last path segment, e.g.
         * "photo.jpg" for "/sdcard/photo.jpg".
         */
        public String mAliasName = this.getName();

        public int mType = 0;

        public PostFile(String pathname) {
            super(pathname);
        }
    }

    public static <M> ActivityRegistry sendWithLifecycle(final Context context, Request request, final ResponseListener<M> listener) {
        request.addHeader("User-Agent", userAgent);
        // Each callback is forwarded only if the context is not destroyed and a listener was
        // given; a null listener makes both callbacks no-ops.
        ResponseListener<M> wrapperListener = new ResponseListener<M>() {
            @Override
            public final void onErrorResponse(HttpException exception) {
                if (!ActivityStateUtils.isDestroyed(context) && listener != null) {
                    listener.onErrorResponse(exception);
                }
            }

            @Override
            public final void onResponse(M response) {
                if (!ActivityStateUtils.isDestroyed(context) && listener != null) {
                    listener.onResponse(response);
                }
            }
        };
        if (context != null) {
            // remember the request tag per activity so it can be cancelled with it
            CancelHttpLifecycleHelper helper = CancelHttpLifecycleHelper.InstanceHolder.INSTANCE;
            String tag = request.getTag();
            ConcurrentHashMap callMap = helper.tagMap;
            // Non-Activity contexts and empty tags are not recorded, so those requests are not
            // cancelled through this map.
            if (context instanceof Activity) {
                DebugLog.debug("CancelHttpLifecycleHelper", "putCall: " + tag);
                if (!TextUtils.isEmpty(tag)) {
                    // The list is keyed by context.hashCode(), and sending the same tag twice
                    // stores it twice because nothing here removes duplicates.
                    CopyOnWriteArrayList list = (CopyOnWriteArrayList) callMap.get(context.hashCode());
                    if (list == null) {
                        list = new CopyOnWriteArrayList<>();
                    }
                    list.add(tag);
                    callMap.put(context.hashCode(), list);
                    DebugLog.debug("CancelHttpLifecycleHelper", "\u589e\u52a0\u8bf7\u6c42: " + tag);
                }
            }
        }
        DebugLog.debug("HttpRequest", request.getUrl());
        // The wrapper is sent instead of the caller's listener, so the destroyed-context check
        // runs on every response.
        request.sendRequest(wrapperListener);
        return new ActivityRegistry();
    }

    static {
        String agent = HttpRequest.userAgent;
        if (agent == null || agent.length() <= 0) {
            // Format: "qiyilite;Android<release>;<manufacturer-product>;<model>;<brand>;". Each device
            // part is URL-encoded so that spaces or semicolons cannot break the fields, and the
            // string always ends with ";".
            StringBuilder sb = new StringBuilder();
            sb.append("qiyilite;Android");
            sb.append(Build.VERSION.RELEASE);
            sb.append(";");
            sb.append(URLEncoder.encode(Build.MANUFACTURER + "-" + Build.PRODUCT));
            sb.append(";");
            sb.append(URLEncoder.encode(DeviceUtil.getMobileModel()));
            sb.append(";");
            sb.append(URLEncoder.encode(DeviceUtil.getBrand()));
            sb.append(";");
            userAgent = sb.toString();
        } else userAgent = agent;
    }

    public static class DataInvalidHttpException extends HttpException
    {
        public DataInvalidHttpException() {
            super("response data invalid");
        }
    }
}
