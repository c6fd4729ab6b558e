/*
 * Reports the outcome of a request to delete a group chat's messages: the success code shows a
 * toast on the stored context, and anything else is only logged.
 */
package im.http;

import android.content.Context;

import com.velreren.baselib.utils.JsonUtils;

import app.common.ImLogger;
import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.exception.HttpException;

public final class DeleteGroupMessagesCallback implements ResponseListener {
    public final Context context;

    public DeleteGroupMessagesCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMChatBlackHttpHelper", httpException.getMessage());
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        // Replies that are null or lack a code field produce no toast and no log; only the code
        // A00000 leads to the toast.
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            if (code.equals("A00000")) {
                ToastUtils.defaultToast(context, "已删除该群聊消息");
                ImLogger.debug("IMChatBlackHttpHelper", "deleteChatGroupMessages msg success:  " + response);
            } else {
                ImLogger.debug("IMChatBlackHttpHelper", "deleteChatGroupMessages failed:  code: " + code);
            }
        }
    }
}
