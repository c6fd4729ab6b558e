/*
 * Runs one of two jobs selected by kind. For UPDATE_VIEWED_ID it reports viewed group store ids as
 * a form POST to setGroupViewed, with the auth token and the map as a JSON object string, and logs
 * only on failure. A null or empty map, or an empty token, means no request. Any other kind builds
 * only a local parameter map from a String payload and sends nothing.
 */
package app.chat2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.debug.EvvolioLog;
import app.im.http2.BaseApi;
import app.im.http2.GroupApi;
import app.util.PlayerHelper;

/**
 * 查看状态上报任务
 *
 * <ul>
 *   <li>{@link #UPDATE_VIEWED_ID}：向服务端上报群聊已查看的storeIds，
 *       仅当storeIds非空时才发起HTTP请求。</li>
 *   <li>其他类型：仅构造qyid_opt参数，不做其他处理。</li>
 * </ul>
 */
public final class ViewedUpdateTask implements Runnable {

    /** 上报已查看状态 */
    static final int UPDATE_VIEWED_ID = 0;

    /** 任务类型 */
    public final int kind;
    /** 载荷对象：UPDATE_VIEWED_ID时为storeIds映射，否则为String */
    public final Object payload;

    /**
     * The argument order is payload then kind. The payload type must match kind: a Map for
     * UPDATE_VIEWED_ID and a String otherwise.
     */
    public ViewedUpdateTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case UPDATE_VIEWED_ID:
                // This cast is unchecked: a non-Map payload throws ClassCastException. A Map with
                // other key or value types passes the cast, and its values are written to JSON as
                // they are.
                Map<Long, Integer> storeIds = (Map<Long, Integer>) payload;
                if (storeIds == null || storeIds.size() == 0) {
                    break;
                }
                String token = PlayerHelper.getAuthToken();
                com.iqiyi.hcim.entity.HttpResult<String> result;
                if (TextUtils.isEmpty(token)) {
                    result = new com.iqiyi.hcim.entity.HttpResult<>();
                    result.msg = "authToken为空！";
                } else if (storeIds.isEmpty()) {
                    result = new com.iqiyi.hcim.entity.HttpResult<>();
                    result.msg = "storeids为空！";
                } else {
                    JSONObject storeIdsJson = new JSONObject();
                    try {
                        // e.g. {7=1} encodes as {"7":1}; null keys are skipped.
                        for (Long storeId : storeIds.keySet()) {
                            if (storeId != null) {
                                storeIdsJson.put(storeId.toString(), storeIds.get(storeId));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add(BaseApi.authTokenKey(), token);
                    builder.add("storeids", storeIdsJson.toString());
                    result = com.iqiyi.hcim.entity.HttpResult.parse(
                            GroupApi.InstanceHolder.instance.postForm("setGroupViewed", builder), null);
                }
                // The result is only checked for logging; no retry or status change follows.
                if (!result.isSuccess()) {
                    EvvolioLog.errorWithTag("IMHttpHelper", "updateGroupViewId failed.");
                }
                break;

            default:
                Map<String, String> param = new HashMap<>();
                // A non-String payload throws ClassCastException here.
                param.put("qyid_opt", (String) payload);
                new Exception("INVALID_QYID_OPT");
                break;
        }
    }
}
