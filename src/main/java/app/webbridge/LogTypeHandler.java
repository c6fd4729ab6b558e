/*
 * Replies to an H5 log-type request with a raw JSON object in one of the two shapes documented
 * below. The shape is chosen by whether extendData holds text.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

import app.zaldaza.ExceptionUtils2;
import dorvodex.WebVideoController;

public final class LogTypeHandler implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {
        json.optString("logType");
        WebVideoController delegate = DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
        if (DelegateUtil.getInstance().getQYBaseLineBusinessDelegate() != null) {
            delegate.getClass();
        }
        String extendData = "";
        /*
         * 1. 如果成功
         *{
         *  "success": true,
         *  "data": ""
         * }
         *
         * 2. 如果失败
         * {
         *  "success": false,
         *  "errorInfo": {
         *      "code": "",
         *      "message": ""
         *  }
         * }
         */
        JSONObject result = new JSONObject();
        try {
            // An empty extendData takes the failure shape with code 10001. Any other value is
            // returned under data with success true.
            if (TextUtils.isEmpty(extendData)) {
                result.put("success", false);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", "10001");
                jsonObject.put("message", "日志类型不存在");
                result.put("errorInfo", jsonObject);
            } else {
                result.put("success", true);
                result.put("data", extendData);
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the partly filled object is still sent.
            ExceptionUtils2.handleException(e);
        }
        // Like LocationInfoHandler, this sends the result without WebBridgeHelper.buildResult, so
        // H5 sees success and errorInfo at the top level.
        callback.invoke(result, true);
    }
}
