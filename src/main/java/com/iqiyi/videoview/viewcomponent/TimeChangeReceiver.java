/*
 * Forwards clock broadcasts to a single listener on the main thread: minute ticks and time-zone
 * changes call onTimeChanged, while a time set calls onTimeFormatChanged.
 */
package com.iqiyi.videoview.viewcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;
import debug.DebugLog;

public final class TimeChangeReceiver extends BroadcastReceiver {
    public TimeChangeListener timeListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Off the main thread the broadcast is reposted to the main handler and this call returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 不在主线程时，切到主线程重新处理
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        String action;
        DebugLog.debugFormat("TimeChangeReceiver", "start receive " + intent);
        // A null action skips dispatch, but both log lines still run; any other action is ignored.
        if ((action = intent.getAction()) != null)
            switch (action) {
                // Fall-through: both actions share one callback.
                case "android.intent.action.TIME_TICK":
                case "android.intent.action.TIMEZONE_CHANGED": {
                    timeListener.onTimeChanged();
                    break;
                }
                case "android.intent.action.TIME_SET":
                    timeListener.onTimeFormatChanged();
                    break;
            }
        DebugLog.debugFormat("TimeChangeReceiver", "end receive " + intent);
    }
}
