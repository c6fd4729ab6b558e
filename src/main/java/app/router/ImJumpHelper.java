/*
 * Starts two chat-related pages through ActivityRouter by building registration JSON strings: one
 * opens a private letter to a user, the other carries a session's message content. Both log a
 * JSONException under the same tag and then start nothing.
 */
package app.router;

import android.content.Context;

import app.debug.EvvolioLog;
import lock.LockHolder;

import com.iqiyi.im.core.entity.FeigeSessionEntity;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

public final class ImJumpHelper {

    public static ImJumpHelper instance;

    /**
     * Lazily creates the shared instance; the second null check, made inside the class lock, keeps
     * two racing callers from each creating one.
     */
    public static ImJumpHelper getInstance() {
        if (instance == null) {
            synchronized (ImJumpHelper.class) {
                if (instance == null) {
                    instance = new ImJumpHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Nests biz_sub_id, biz_statistics and biz_dynamic_params under biz_params, the layout
     * getRegBundle parses, where "uid=<userId>" becomes a uid entry through parseQuery.
     */
    public static void jumpToLetter(Context context, long userId) {
        try {
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_id", "113");
            bizParams.put("biz_plugin", "qiyimp");
            bizParams.put("biz_params", new JSONObject()
                    .put("biz_sub_id", 100)
                    .put("biz_statistics", "rpage=letter")
                    .put("biz_dynamic_params", "uid=" + userId));
            ActivityRouter.getInstance().start(context, bizParams.toString());
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMRegisterJumpHelper", "jumpToRegisteredPage error: ", e);
        }
    }

    /**
     * The nickname and message are joined with no separator into content. jumpInfo is a nested
     * JSON string holding the session's account id as sessionId. The page is started with the
     * application context rather than a caller's.
     */
    public static void jumpToDanmu(FeigeSessionEntity entity, String messageContent) {
        try {
            JSONObject jumpInfo = new JSONObject();
            jumpInfo.put("sessionId", entity.getAccountId());
            String url = new RegistryJsonBuilder(106, 203)
                    .bizPlugin("qiyidanmu")
                    .addBizExtendParams("content", entity.getNickName() + messageContent)
                    .addBizExtendParams("icon", "")
                    .addBizExtendParams("jumpInfo", jumpInfo.toString())
                    .addBizStatistics("from_type", "msg")
                    .addBizStatistics("from_subtype", "msg_paopao")
                    .build();
            ActivityRouter router = ActivityRouter.getInstance();
            ReentrantReadWriteLock lock = LockHolder.lock;
            router.start(QyContext.getAppContext(), url);
        } catch (JSONException e) {
            EvvolioLog.errorWithException("IMRegisterJumpHelper", "jumpToRegisteredPage error: ", e);
        }
    }
}
