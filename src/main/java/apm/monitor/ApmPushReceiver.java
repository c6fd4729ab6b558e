package apm.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.handler.MainHandler;
import app.common.Logger2;

/**
 * ApmPushReceiver
 * 接收 APM 类型的推送消息，并在后台线程处理
 */
public final class ApmPushReceiver extends BroadcastReceiver {

    // 推送接收入口：
    // - 只处理 APM 类型的推送；非主线程调用时转到主线程处理。
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Off the main thread, the intent is reposted to the main handler and handled there in a
        // later pass.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        } else {
            String pecType = intent.getStringExtra("pec_type");
            // Only messages whose pec_type is "apm" are handled; all others are ignored without
            // logging.
            if ("apm".equals(pecType)) {
                String pecBody = intent.getStringExtra("pec_body");
                Logger2.info("IMMessageRecevier", "APM Receive push message " + pecBody);
                // A non-empty body was handled on a thread "qyapm_old_messag" when
                // OLDebugMonitor.enabled (shrunk runnable s(pecBody, 1); its handling is not in the tree).
                if (pecBody == null || pecBody.length() <= 0) {
                    Logger2.debug("IMMessageRecevier", "APM Receive empty message " + pecType);
                }
            }
        }
    }
}
