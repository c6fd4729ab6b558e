package app.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 设置返回给上一页面的结果 (page_result, read back as the "page_result" extra)
 */
public final class SetResultCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        if (activity == null || args == null) {
            return;
        }
        String pageResult = args.optString("page_result");
        // An empty result sets nothing and answers status 0.
        if (TextUtils.isEmpty(pageResult)) {
            callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 0), true);
            return;
        }
        Intent data = new Intent();
        data.putExtra("page_result", pageResult);
        activity.setResult(Activity.RESULT_OK, data);
        callback.invoke(WebBridgeHelper.buildResult(new JSONObject(), 1), true);
    }
}
