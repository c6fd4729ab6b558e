/*
 * Turns a request result into work posted through PassportUtils.postToMainThread. A failure or a
 * bad reply becomes a FailTask for the listener, and a reply whose code is "0" becomes a
 * ReportTask built from this object's four fields.
 */
package passport.callback;

import com.iqiyi.pexui.editinfo.AvatarSaveCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.auth.JsonUtil;
import app.passport.login.PassportUtils;

/**
 * 处理请求结果的回调
 */
public final class ResponseCallback extends Callback {
    /**
     * source, target, requestId and listener are read later by ReportTask when it runs, so they
     * stay fixed after construction.
     */
    public final String source;
    public final String target;
    public final int requestId;
    public final AvatarSaveCallback listener;

    public ResponseCallback(String source, String target, int requestId, AvatarSaveCallback listener) {
        this.source = source;
        this.target = target;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public final void onFail(Object error) {
        PassportUtils.postToMainThread(
                new FailTask(this.listener, error));
    }

    /**
     * @param savedResId JSON 字符串形式的响应
     */
    @Override
    public final void onSuccess(Object savedResId) {
        String jsonString = (String) savedResId;

        AvatarSaveCallback listener = this.listener;

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String code = JsonUtil.optStringOr(jsonObject, "code", "");

            // Only the exact string "0" counts as success; any other or missing code gives a
            // FailTask with a null error.
            if ("0".equals(code)) {
                PassportUtils.postToMainThread(
                        new ReportTask(this));
            }
            // 返回码非0，调用失败回调
            else {
                PassportUtils.postToMainThread(
                        new FailTask(listener, null));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON reports the parse exception as the error.
            PassportUtils.postToMainThread(
                    new FailTask(listener, e));
        }
    }
}
