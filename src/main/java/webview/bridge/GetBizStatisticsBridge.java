/*
 * JS bridge callback that answers every call with the container's bizStatistics under
 * "biz_statistics" and ignores the request JSON. A null field is first set to "" on the container,
 * so the reply and any later reads of the field see a non-null value. If building or sending the
 * reply throws JSONException, it is only logged and the caller receives no response.
 */
package webview.bridge;

import android.app.Activity;

import com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS bridge：返回容器的 biz_statistics（即便 {@code params == null} 也会响应）。
 * <p>
 * <b>响应回调</b>：固定返回 {@code {biz_statistics: String}}；
 * 字段为 {@code VirtualAppWebviewBaseContainer.bizStatistics}，null 时被本方法兜底为 ""。
 */
public final class GetBizStatisticsBridge implements QYWebviewCoreBridgerAgent.Callback {

    /**
     * Shared web container whose bizStatistics this bridge reads and may overwrite.
     */
    public final VirtualAppWebviewBaseContainer container;

    public GetBizStatisticsBridge(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        DebugLog.infoObject(" invoke : JSBRIDGE_GET_BIZSTATISTICS", "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer");
        if (container.bizStatistics == null) {
            container.bizStatistics = "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("biz_statistics", (Object) container.bizStatistics);
            cbHoder.invoke(json, true);
        } catch (JSONException e) {
            DebugLog.infoObject(e, "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer");
        }
    }
}
