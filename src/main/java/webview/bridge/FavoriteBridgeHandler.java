package webview.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.zaldaza.ExceptionUtils2;
import minapp.MinAppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge：按 action 对 appkey 执行 add / remove / exist。
 * <p>
 * <b>JS payload</b>（{@code params != null}）：
 * <pre>{@code
 *   { "appkey": String, "action": "add|remove|exist" }
 * }</pre>
 * <ul>
 *   <li>{@code action=add} → {@code MinAppUtils.addToMine(appkey, true)} + result=1</li>
 *   <li>{@code action=remove} → {@code MinAppUtils.removeFromMine(appkey, true)} + result=1</li>
 *   <li>{@code action=exist} → {@code MinAppUtils.isMinAppExist(appkey)} → result=0/1</li>
 * </ul>
 * <p>
 * <b>响应回调</b>：{@code {result: int}} via {@code cbHoder.invoke(json, true)}；JSON 错误通过 {@code ExceptionUtils2.reportException} 上报。
 */
public final class FavoriteBridgeHandler implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        // A null payload gets no callback at all.
        if (jsonObj != null) {
            try {
                // getString throws when appkey or action is missing. The exception is then
                // reported and no result is sent.
                String appkey = jsonObj.getString("appkey");
                String action = jsonObj.getString("action");
                // result stays 1 unless "exist" finds no app. add, remove and unknown actions all
                // answer 1.
                int result = 1;
                if (TextUtils.equals("add", action)) {
                    MinAppUtils.addToMine(appkey, true);
                } else if (TextUtils.equals("remove", action)) {
                    MinAppUtils.removeFromMine(appkey, true);
                } else if (TextUtils.equals("exist", action)) {
                    if (!MinAppUtils.isMinAppExist(appkey)) {
                        result = 0;
                    }
                } else {
                    result = 1;
                }
                JSONObject json = new JSONObject();
                json.put("result", result);
                cbHoder.invoke(json, true);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }

        }
    }
}
