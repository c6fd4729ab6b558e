/*
 * Reports viewed private-message store ids to the server as one form POST to setPrivateViewed. The
 * POST carries the auth token and the map encoded as a JSON object string. A null or empty map
 * returns before any work, an empty token means no request, and a failed result is only logged.
 */
package app.chat2;

import android.text.TextUtils;

import com.iqiyi.hcim.entity.HttpResult;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

import app.debug.EvvolioLog;
import app.im.http2.BaseApi;
import app.im.http2.GroupApi;
import app.util.PlayerHelper;

/**
 * 私信查看状态上报任务
 *
 * <p>向服务端上报用户已查看的私信storeIds，
 * 仅当storeIds非空时才发起HTTP请求。</p>
 */
public final class PrivateViewedUpdateTask implements Runnable {

    /** 待上报的storeIds */
    public final Map<Long, Long> storeIds;

    public PrivateViewedUpdateTask(Map<Long, Long> storeIds) {
        this.storeIds = storeIds;
    }

    @Override
    public final void run() {
        // Returns silently, with no request and no failure log.
        if (storeIds == null || storeIds.size() == 0) {
            return;
        }
        String token = PlayerHelper.getAuthToken();
        HttpResult<String> result;
        if (TextUtils.isEmpty(token)) {
            result = new HttpResult<>();
            result.msg = "authToken为空！";
        } else if (storeIds.isEmpty()) {
            result = new HttpResult<>();
            result.msg = "storeids为空！";
        } else {
            JSONObject storeIdsJson = new JSONObject();
            try {
                // Each non-null key becomes a string property name holding its mapped value, e.g.
                // {101=5} gives {"101":5}; null keys are dropped.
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
            // The server's reply is parsed by HttpResult.parse; a failure is only logged, with no
            // retry.
            result = HttpResult.parse(GroupApi.InstanceHolder.instance.postForm("setPrivateViewed", builder), null);
        }
        if (!result.isSuccess()) {
            EvvolioLog.errorWithTag("IMHttpHelper", "updatePrivateViewId failed.");
        }
    }
}
