/*
 * Runs one of two unrelated jobs, chosen by an integer task type, on a payload object whose class
 * depends on that type. Type 0 treats the payload as a MessageModule. When the message center
 * entrance flag is on, it sends a signed GET request that deletes that group's conversation and
 * hands the JSON reply to a DeleteGroupMessagesCallback. Any other type treats the payload as a
 * QrLoginFragment: it sends a passport pingback and asks the fragment to refresh its QR code.
 */
package com.iqiyi.im.core.utils;

import android.content.Context;

import debug.DebugLog;
import app.im2.ImFeatureFlags;
import app.passport.login.PingbackUtils;

import com.iqiyi.qyimsdk.bean.MessageModule;

import im.http.DeleteGroupMessagesCallback;
import im.http.HttpParamHelper;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import login.QrLoginFragment;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.net.Request;

public final class ChatTaskRunnable implements Runnable {
    public final int taskType;
    public final Object taskData;

    /**
     * The payload comes first and the type second. Callers must pair them so the cast in run
     * matches the type, or run throws a ClassCastException.
     */
    public ChatTaskRunnable(Object obj, int i) {
        this.taskType = i;
        this.taskData = obj;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object obj = this.taskData;
        switch (i) {
            case 0:
                HttpParamHelper httpParamHelper = HttpParamHelper.getInstance();
                Context appContext = QyContext.getAppContext();
                String str = ((MessageModule) obj).groupId;
                httpParamHelper.getClass();
                if (ImFeatureFlags.isMessageCenterEntranceEnabled()) {
                    // A TreeMap keeps its keys sorted, so the query string lists the parameters in
                    // sorted key order.
                    TreeMap treeMap = new TreeMap();
                    treeMap.put("groupId", str);
                    long currentTimeMillis = System.currentTimeMillis();
                    HttpParamHelper.fillCommonParams(treeMap, currentTimeMillis);
                    // The same timestamp goes to the common parameters and to the sign. The sign
                    // is added last, so it is also written into the query string.
                    treeMap.put("sign", HttpParamHelper.generateSign(treeMap, currentTimeMillis));
                    StringBuilder sb = new StringBuilder("https://chat-api.example/chat/api/v1/external/conversations/delete");
                    sb.append("?");
                    StringBuilder sb2 = new StringBuilder();
                    if (!treeMap.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                            // An ampersand goes before every pair except the first, which is found
                            // by the builder still being empty.
                            if (!sb2.toString().equals("")) {
                                sb2.append("&");
                            }
                            sb2.append((String) entry.getKey());
                            sb2.append("=");
                            sb2.append((String) entry.getValue());
                        }
                    }
                    sb.append(sb2);
                    DebugLog.debugFormat("IMChatBlackHttpHelper", "getDeleteChatGroupRequestUrl: ", sb);
                    String sb3 = sb.toString();
                    Request.RequestBuilder<JSONObject> requestBuilder = new Request.RequestBuilder<>();
                    requestBuilder.method = Request.Method.GET;
                    requestBuilder.url(sb3);
                    requestBuilder.retry(1);
                    // Automatic parameters are off, so the request carries exactly the signed
                    // query built above, with one retry allowed.
                    requestBuilder.autoAddParams = false;
                    requestBuilder.build(JSONObject.class).sendRequest(new DeleteGroupMessagesCallback(appContext));
                    return;
                }
                return;
            default:
                QrLoginFragment qrLoginFragment = (QrLoginFragment) obj;
                PingbackUtils.sendPassportPingback("psprt_qrcodechg", qrLoginFragment.getRpage());
                qrLoginFragment.refreshQrCode();
                return;
        }
    }
}
