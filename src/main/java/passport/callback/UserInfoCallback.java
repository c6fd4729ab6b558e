/*
 * Receives the user-info request result and passes it on to UserAvatarHelper.loadAvatar. The data
 * object is passed only when the reply parses, has code "0" and contains a data object. The other
 * outcomes handled here, including onFail, pass null, so only the stored login response is used.
 */
package passport.callback;

import com.iqiyi.pexui.editinfo.AvatarDialogCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;

/**
 * 接收用户信息请求结果并加载头像的回调
 */
public final class UserInfoCallback extends Callback {

    public final AvatarDialogCallback listener;

    public UserInfoCallback(AvatarDialogCallback callback) {
        this.listener = callback;
    }

    @Override
    public final void onFail(Object error) {
        // A failed request still produces an avatar result from the stored login data.
        UserAvatarHelper.loadAvatar(this.listener, null);
    }

    /**
     * @param o JSON 字符串形式的响应
     */
    @Override
    public final void onSuccess(Object o) {
        String jsonString = (String) o;

        AvatarDialogCallback callback = this.listener;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String errorCode =
                    JsonUtil.optStringOr(jsonObject, "code", "");

            JSONObject userInfo =
                    JsonUtil.optJsonObject("data", jsonObject);

            // Both conditions are needed: a code of "0" without a data object also loads without
            // data.
            if ("0".equals(errorCode) && userInfo != null) {
                UserAvatarHelper.loadAvatar(callback, userInfo);
            }
            // 返回码非0或没有data时，不带数据加载
            else {
                UserAvatarHelper.loadAvatar(callback, null);
            }
        } catch (JSONException e) {
            // 解析失败时不带数据加载
            UserAvatarHelper.loadAvatar(callback, null);
        }
    }
}
