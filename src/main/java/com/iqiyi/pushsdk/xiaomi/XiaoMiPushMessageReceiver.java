/*
 * Does nothing for a broadcast delivered on the main looper's thread; from any other thread it
 * wraps this receiver, context and intent in a ReceiverTask posted to the main handler.
 */
package com.iqiyi.pushsdk.xiaomi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;

public class XiaoMiPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
    }
}
