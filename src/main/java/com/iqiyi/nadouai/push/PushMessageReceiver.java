/*
 * Receives push callbacks and routes them. A message on the Qiyi channel and a notification click
 * are both parsed asynchronously by PushMessageParser, the first with ImPushCallback and the click
 * with ClickCallback. Messages and notifications that arrive from other SDKs are only logged as
 * formatted JSON. Each parsing path calls the superclass first and returns early when the context
 * is null.
 */
package com.iqiyi.nadouai.push;

import app.util.JsonFormatter;

import android.content.Context;

import logging.ErrorReporter;

import push.message2.PushMessageParser;

import pushreceiver.BasePushMessageReceiver;

public class PushMessageReceiver extends BasePushMessageReceiver {
    private static final String TAG = "OutPushMessageReceiver";

    @Override
    public final void onQiyiMessageArrived(int i, long j, Context ctx, String notify) {
        super.onQiyiMessageArrived(i, j, ctx, notify);
        if (ctx == null) {
            return;
        }
        ErrorReporter.log("EVVOLIO_PUSH", TAG, "QYYI Channel PUSH Arrived, msg is: \n" + JsonFormatter.formatJson(notify));
        // 透传消息内容解析
        PushMessageParser.parseAsync(ctx, notify, new ImPushCallback());
    }

    @Override
    public final void onMessageArrived(String msg, String sdkType) {
        ErrorReporter.log("EVVOLIO_PUSH", TAG, "SdkType" + sdkType + "Channel PUSH Arrived, msg is: \n" + JsonFormatter.formatJson(msg));
    }

    @Override
    public final void onNotificationArrived(String msg, String sdkType) {
        ErrorReporter.log("EVVOLIO_PUSH", TAG, "SdkType" + sdkType + "Channel PUSH Arrived, msg is: \n" + JsonFormatter.formatJson(msg));
    }

    @Override
    public final void onNotificationClicked(Context ctx, String msg, String sdkType) {
        super.onNotificationClicked(ctx, msg, sdkType);
        ErrorReporter.log("EVVOLIO_PUSH", TAG, "SdkType" + sdkType + " PUSH Clicked, msg is: \n" + JsonFormatter.formatJson(msg));
        // The click has already been logged at this point, so a null context skips only the
        // parsing and jump.
        if (ctx == null) {
            return;
        }
        PushMessageParser.parseAsync(ctx, msg, new ClickCallback());
    }
}
