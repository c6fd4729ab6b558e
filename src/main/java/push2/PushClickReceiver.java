/*
 * Broadcast receiver for external push clicks that does its work on the main thread. When
 * onReceive runs on another thread, it reposts the same receiver, context and intent to the main
 * handler as a ReceiverTask. On the main thread, it reads the jump registry extra and parses it
 * asynchronously, and PushClickCallback handles the parsed result.
 */
package push2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import app.handler.MainHandler;

import push.message2.PushMessageParser;

/**
 * 外部的PUSH点击处理广播.
 * <ul>
 *  <li>
 *      推送消息点击监听
 *  </li>
 *  <li>
 *      推送消息打点
 *  </li>
 * </ul>
 */
public final class PushClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Looper mainLooper = Looper.getMainLooper();
        // Comparing loopers decides whether to handle the intent now or repost it; the null-intent
        // check only happens on this main-thread branch.
        if (Looper.myLooper() == mainLooper) {
            if (intent == null) {
                return;
            }
            final String payload = intent.getStringExtra("transfer_data_jump_registry");
            // A null or empty payload is dropped without parsing.
            if (!TextUtils.isEmpty(payload)) {
                PushMessageParser.parseAsync(context, payload, new PushClickCallback(context));
            }
        } else {
            MainHandler.getMainHandler().post(new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
