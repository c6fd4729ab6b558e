/*
 * Forwards push SDK callbacks to the app as broadcasts. A notification click sends the payload's
 * "data" parameter, and a new registration ID is sent as a token. Both broadcasts carry the
 * VIVO_PUSH type value and go only to the app's own package.
 */
package com.iqiyi.vivopush.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.zaldaza.AppLog;

import com.iqiyi.commom.KPush;
import com.iqiyi.pushservice.PushType;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.List;
import java.util.Map;

import download.cfg.FabricSoLoader;

public class VivoPushMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public final void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        AppLog.logInfo("VivoPushMessageReceiver", ("onNotificationMessageClicked, " + message));
        // This is seconds since the epoch, compared with the shared FabricSoLoader.loadTimestamp.
        // For example, if the last accepted click was at 100, a click at 105 gives 5, which is not
        // over 10, so it is ignored; a click at 111 passes.
        long current = (System.currentTimeMillis() / 1000);
        if (current - FabricSoLoader.loadTimestamp > 10) { //防止短时间内多次点击弹掉多个界面
            // The timestamp is updated before the payload is checked, so a click with no data
            // still starts a new ten-second window.
            FabricSoLoader.loadTimestamp = current;
            String content = "";
            Map<String, String> params = message.getParams();
            if (params != null) {
                content = params.get("data");
            }
            AppLog.logInfo("VivoPushMessageReceiver", "vivo content is:" + content);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction("com.iqiyi.pushsdk.PUSH_MSG" + ".notification_click");
            intent.putExtra("msg", content);
            intent.putExtra("type", String.valueOf(PushType.VIVO_PUSH.value()));
            // Setting the package limits delivery of the broadcast to this app.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else {
            AppLog.logInfo("VivoPushMessageReceiver", "need jump is false");
        }
    }

    @Override
    @Deprecated
    public final void onReceiveRegId(Context context, String regId) {
        AppLog.logInfo("VivoPushMessageReceiver", "regId: " + regId);
        List<PushType> pushTypes = KPush.INSTANCE.getPushType();
        if (pushTypes == null) return;
        // A broadcast is sent for each matching entry. A list holding VIVO_PUSH twice sends the
        // token twice, and a list with no match sends nothing.
        for (PushType pushType : pushTypes) {
            if (pushType.value() == PushType.VIVO_PUSH.value()) {
                Intent intent = new Intent();
                intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                intent.putExtra("msg", regId);
                intent.putExtra("type", String.valueOf(PushType.VIVO_PUSH.value()));
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            }
        }
    }
}
