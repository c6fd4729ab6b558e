/*
 * Handles a parsed push click. When a message id can be extracted from the raw payload, it sends a
 * click pingback of type 5. It then always logs the formatted payload and passes the parsed
 * message to the jumper for navigation.
 */
package push2;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.pushsdk.pingback.PingBackEntity;


import logging.ErrorReporter;

import app.push.pingback.PushPingbackSender;

import app.util.JsonFormatter;

import push.message2.ParseCallback;

import push.msg.PushMessage;

import brilavan.PushJumper;

public final class PushClickCallback implements ParseCallback {
    public final Context context;

    public PushClickCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onParsed(PushMessage msg, String payload) {
        // 推送点击上报
        String message_id2 = PushPingbackSender.parseMessageId(payload);
        // A payload without a message id skips the pingback, but logging and the jump still
        // happen.
        if (!TextUtils.isEmpty(message_id2)) {
            PingBackEntity entity = new PingBackEntity(message_id2, "1", payload);
            // The returned instance is discarded; the send itself goes through the static
            // sendPingback.
            PushPingbackSender.getInstance();
            entity.setPingbackType("5");
            PushPingbackSender.sendPingback(context, entity);
        }
        String messageinfo = payload;
        ErrorReporter.debug("EVVOLIO_PUSH", "OutPushMassageNotificationReceiver", "QIYI PUSH Channel Clicked, " + "msg is: \n" + JsonFormatter.formatJson(messageinfo));
        //点击后跳转逻辑处理
        PushJumper.getInstance().jump(msg);
    }
}
