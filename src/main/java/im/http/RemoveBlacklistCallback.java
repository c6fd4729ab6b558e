/*
 * Applies the result of a blacklist request to the chat settings screen. With the success code,
 * the blacklist switch is set to the boolean in data; a network error or any other code shows a
 * toast instead.
 */
package im.http;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

import com.velreren.baselib.utils.JsonUtils;

import app.common.ImLogger;
import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.exception.HttpException;

public final class RemoveBlacklistCallback implements ResponseListener<JSONObject> {
    public final IMChatSettingActivity activity;

    public RemoveBlacklistCallback(IMChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMChatBlackHttpHelper", httpException.getMessage());

        httpException.getMessage();
        ToastUtils.defaultToast(activity, "获取黑名单状态失败");
    }

    @Override
    public void onResponse(JSONObject response) {
        // A null reply, or one without a code field, changes nothing and shows no toast.
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            // data defaults to false when it is absent, but it is only applied when the code is
            // A00000.
            boolean data = JsonUtils.getBoolean(response, "data", false);
            if (code.equals("A00000")) {
                activity.blacklistSwitch.setSelected(data);
                ImLogger.debug("IMChatBlackHttpHelper", "remove account blacklist msg success:  " + response);
            } else {
                ToastUtils.defaultToast(activity, "获取黑名单状态失败");
                ImLogger.debug("IMChatBlackHttpHelper", "remove account blacklist msg failed:  code: " + code);
            }
        }
    }
}
