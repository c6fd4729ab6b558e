package blacklist;

import com.velreren.baselib.utils.JsonUtils;

import app.common.ImLogger;
import chatsetting.BlackListStatusCallback;
import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.net.exception.HttpException;

/**
 * The reply of the blacklist status query: code "A00000" carries the state in the boolean "data".
 */
public final class BlockStatusResponseListener implements ResponseListener<JSONObject> {
    public final BlackListStatusCallback callback;

    public BlockStatusResponseListener(BlackListStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMChatBlackHttpHelper", httpException.getMessage());
        callback.onFailed();
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null body or one without "code" is ignored, as the remove reply is.
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            if (code.equals("A00000")) {
                callback.onBlockStatus(JsonUtils.getBoolean(response, "data", false));
                ImLogger.debug("IMChatBlackHttpHelper", "get account blacklist status success:  " + response);
            } else {
                callback.onFailed();
                ImLogger.debug("IMChatBlackHttpHelper", "get account blacklist status failed:  code: " + code);
            }
        }
    }
}
