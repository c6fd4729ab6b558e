package im.http;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;

import com.velreren.baselib.utils.JsonUtils;

import listener.BlacklistStateListener;
import app.common.ImLogger;
import network.ResponseListener;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.exception.HttpException;

/**
 * Handles the response to the blacklist removal request and shows the server's resulting blacklist
 * state on the settings screen switch.
 */
public final class RemoveBlacklistCallback implements ResponseListener {
    public final BlacklistStateListener listener;

    public RemoveBlacklistCallback(BlacklistStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(HttpException httpException) {
        ImLogger.error("IMChatBlackHttpHelper", httpException.getMessage());

        httpException.getMessage();
        // listener.activity is cast to IMChatSettingActivity, so this callback can only serve
        // listeners whose activity is that screen.
        ToastUtils.defaultToast(((IMChatSettingActivity) listener.activity).context, "获取黑名单状态失败");
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        IMChatSettingActivity activity = (IMChatSettingActivity) listener.activity;

        // A null body or one without "code" is ignored, with no toast and no log.
        if (response != null && response.has("code")) {
            String code = JsonUtils.getString(response, "code", "");
            boolean data = JsonUtils.getBoolean(response, "data", false);
            if (code.equals("A00000")) {
                // "data" defaults to false, so a success without it deselects the switch.
                activity.blacklistSwitch.setSelected(data);
                ImLogger.debug("IMChatBlackHttpHelper", "remove account blacklist msg success:  " + response);
            } else {
                ToastUtils.defaultToast(activity.context, "获取黑名单状态失败");
                ImLogger.debug("IMChatBlackHttpHelper", "remove account blacklist msg failed:  code: " + code);
            }
        }
    }
}
