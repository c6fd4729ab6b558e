/*
 * JS bridge callback that answers every call with the container's bizParams under "biz_params" and
 * ignores the request JSON. A null field is replaced with "" on the container itself before
 * replying, so later reads of the field also see a non-null value. If building or sending the
 * reply throws JSONException, it is only logged and the page gets no answer.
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
 * JS bridge：返回容器的 biz_params（即便 {@code params == null} 也会响应）。
 * <p>
 * <b>响应回调</b>：固定返回 {@code {biz_params: String}}；字段为 {@code VirtualAppWebviewBaseContainer.bizParams}，
 * {@code null} 时被本方法兜底为 ""。
 */
public final class GetBizParamsBridge implements QYWebviewCoreBridgerAgent.Callback {

    /**
     * Shared web container whose bizParams this bridge reads and may overwrite.
     */
    public final VirtualAppWebviewBaseContainer container;

    public GetBizParamsBridge(VirtualAppWebviewBaseContainer container) {
        this.container = container;
    }

    @Override
    public final void invoke(Activity act, QYWebviewCorePanel panel, JSONObject jsonObj, QYWebviewCoreCallback cbHoder) {
        DebugLog.infoObject(" invoke : JSBRIDGE_GET_BIZPARAMS", "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer");
        if (container.bizParams == null) {
            container.bizParams = "";
        }
        JSONObject j = new JSONObject();
        try {
            j.put("biz_params", (Object) container.bizParams);
            cbHoder.invoke(j, true);
        } catch (JSONException e) {
            DebugLog.infoObject(e, "com.iqiyi.minapp.virtual.VirtualAppWebviewBaseContainer");
        }
    }
}
