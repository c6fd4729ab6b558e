/*
 * Turns battery-changed broadcasts into a percentage and a charging-status callback for one
 * listener, and invokes that listener only on the main thread.
 */
package com.iqiyi.videoview.viewcomponent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.TextUtils;

import app.handler.MainHandler;
import debug.DebugLog;

public final class BatteryChangedReceiver extends BroadcastReceiver {
    /**
     * Public and read once per delivery; while it is null, broadcasts are ignored.
     */
    public BatteryStatusListener batteryListener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Off the main thread, the same receiver, context and intent are posted to the main
        // handler and this call returns, so the code below only runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 不在主线程时，切到主线程重新处理
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
            return;
        }
        // Local copy so a reassignment of the public field during this call cannot change the
        // listener between the null check and the callbacks.
        BatteryStatusListener listener = batteryListener;
        if (listener != null
                && TextUtils.equals("android.intent.action.BATTERY_CHANGED",
                intent.getAction())) {

            // The default 1 matches none of the cases below, so a missing status yields only the
            // level callback.
            int status = intent.getIntExtra("status", 1);

            int level = intent.getIntExtra("level", 0);
            //获取电池满电量level
            int scale = intent.getIntExtra("scale", 1);//获取电池满电量
            // Float division before scaling keeps the fraction: level 3 with scale 4 gives 0.75 ×
            // 100 = 75, and level 1 with scale 3 truncates 33.3 to 33.
            int percent = (int) ((((float) (level)) / scale) * 100);

            DebugLog.infoArgs("BatteryChangedReceiver"
                    , " status :", status, "; level：" + percent + "%");

            listener.onBatteryLevelChanged(percent);

            switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    DebugLog.infoObject("battery-status： charging", "BatteryChangedReceiver");
                    listener
                            .onBatteryStatusChanged(BatteryManager.BATTERY_STATUS_CHARGING);
                    break;

                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    DebugLog.infoObject("battery-status： discharging", "BatteryChangedReceiver");
                    listener
                            .onBatteryStatusChanged(BatteryManager.BATTERY_STATUS_DISCHARGING);
                    break;

                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    DebugLog.infoObject("battery-status： uncharged", "BatteryChangedReceiver");
                    listener
                            .onBatteryStatusChanged(BatteryManager.BATTERY_STATUS_NOT_CHARGING);
                    break;

                case BatteryManager.BATTERY_STATUS_FULL:
                    DebugLog.infoObject("battery-status： charge complete", "BatteryChangedReceiver");
                    listener
                            .onBatteryStatusChanged(BatteryManager.BATTERY_STATUS_FULL);
                    break;
            }

        }
    }
}
