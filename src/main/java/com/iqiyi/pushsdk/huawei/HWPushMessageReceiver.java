/*
 * Handles a broadcast by returning at once when already on the main looper's thread, and otherwise
 * posting a ReceiverTask carrying this receiver, context and intent to the main handler.
 */
package com.iqiyi.pushsdk.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;

public class HWPushMessageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
    }
}
