/*
 * Forwards a partner order from the page to the pay module as a type-105 PayExBean. It replies
 * with status 0 first when the module or bean is unavailable, then when orderId or partner is
 * missing; on success it stores the activity, panel and callback on the shared helper and sends no
 * reply itself.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PayOrderCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper agent;

    public PayOrderCallback(WebBridgeHelper agent) {
        this.agent = agent;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback callback) {
        ICommunication module = ModuleManager.getInstance().getPayModule();
        PayExBean obtain = PayExBean.obtain(105);
        // This check runs before argument checks, so an unavailable module reports its message
        // even when the arguments are also bad.
        if (module == null || obtain == null) {
            callback.invoke(WebBridgeHelper.buildResultWithMsg(agent, null, "调用失败", 0), true);
            return;
        }
        // optString returns an empty string for an absent key, so a missing orderId or partner
        // fails the emptiness check below.
        String vipOrderId = args != null ? args.optString("orderId") : "";
        String partner = args != null ? args.optString("partner") : "";
        if (args == null || StringUtils.isEmpty(vipOrderId) || StringUtils.isEmpty(partner)) {
            callback.invoke(WebBridgeHelper.buildResultWithMsg(agent, null, "参数错误", 0), true);
            return;
        }
        obtain.context = activity;
        obtain.fromtype = 6430;
        obtain.partner_order_no = vipOrderId;
        obtain.partner = partner;
        obtain.platform = args.optString("platform");
        obtain.isSupportDarkMode = args.optString("supportDarkMode");
        // After a successful send the callback is kept only as the helper's pendingCallback, set
        // before the bean goes out.
        agent.activity = activity;
        agent.webPanel = qyWebviewCorePanel;
        agent.pendingCallback = callback;
        module.sendDataToModule(obtain);
    }
}
