/*
 * Routes a push message to an app page. The message's extra text is parsed as JSON. Only when it
 * holds a biz_plugin key is it logged and passed whole to ActivityRouter with the application
 * context. jump is static, so it does not use the lazily created singleton.
 */
package brilavan;

import android.content.Context;

import app.zaldaza.ExceptionUtils2;
import app.util.JsonFormatter;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.router.ActivityRouter;

import push.msg.PushMessage;

import logging.ErrorReporter;

public final class PushJumper {
    public static PushJumper instance;

    public static synchronized PushJumper getInstance() {
        // synchronized keeps concurrent first calls from creating two instances.
        if (instance == null) instance = new PushJumper();
        return instance;
    }

    public static void jump(PushMessage pushMessage) {
        try {
            String jumpJson = pushMessage.msg.extra;
            // A null or empty extra returns without routing.
            if (jumpJson == null || StringUtils.isEmpty(jumpJson)) return;
            // Malformed JSON throws here and lands in the catch, so nothing is routed.
            JSONObject jsonObject = new JSONObject(jumpJson);
            if (jsonObject.has("biz_plugin")) {
                ErrorReporter.log(
                    "EVVOLIO_PUSH",
                    "OutPushPageJumper", "parse registered jump json is:\n",
                    JsonFormatter.formatJson(jumpJson)
                );
                Context context = QyContext.getAppContext();
                ActivityRouter.getInstance().start(
                    context,
                    jumpJson
                );
            }
        } catch (Exception e) {
            // Any failure, including a null message field, is reported here instead of reaching
            // the caller.
            ExceptionUtils2.handleException(e);
        }
    }
}
