/*
 * Opens native pages for the web page. It first records the activity, panel and callback on the
 * shared WebBridgeHelper and creates a ReloadOnUserChangeTracker for the panel. It then switches
 * on the page field. "webview" starts the common web view with the url from param. "binding",
 * "register" and "userinfo" start the passport route with actionid 3, 4 and 2. "feedback" starts
 * the feedback route, and "login" hands off to WebBridgeHelper.login. Separately, hideBottomBtn
 * equal to "1" turns off the bottom button in the panel's configuration.
 */
package app.webbridge;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.dependent.DelegateUtil;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import android.text.TextUtils;
import com.velreren.mixui.utils.MixUIUtils;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import dorvodex.WebVideoController;

public final class OpenPageHandler implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public OpenPageHandler(WebBridgeHelper helper) {
        bridge = helper;
    }

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        // If any argument is null, the call ends before any state is touched, so the helper keeps
        // its previous activity, panel and callback.
        if (webPanel == null || qyWebviewCoreCallback == null || jsonObject == null) {
            return;
        }
        bridge.activity = context;
        bridge.webPanel = webPanel;
        // Storing the callback on the helper keeps it reachable by the helper's other members
        // after this call returns.
        bridge.pendingCallback = qyWebviewCoreCallback;
        // The tracker is created only once. Later calls with a different panel keep the tracker
        // bound to the first panel.
        if (bridge.loader == null) {
            bridge.loader = new ReloadOnUserChangeTracker(webPanel);
        }
        // An empty or missing page skips navigation, but the hideBottomBtn check below still runs.
        if (!TextUtils.isEmpty(jsonObject.optString("page"))) {
            switch (jsonObject.optString("page")) {
                case "webview":
                    WebVideoController moduleManager = DelegateUtil.getInstance().getQYBaseLineBusinessDelegate();
                    // isSmallWindow stays false when no delegate is registered.
                    boolean isSmallWindow = false;
                    if (moduleManager != null) {
                        isSmallWindow = moduleManager.isEnabled();
                    }
                    JSONObject data = jsonObject.optJSONObject("param");
                    // Ad pages (isAd "1") also get setFinishToMainActivity(!isSmallWindow). That
                    // value is true when the delegate is absent or disabled and false when it is
                    // enabled.
                    if ("1".equals(data.optString("isAd"))) {
                        CommonWebViewConfiguration configuration = new CommonWebViewConfiguration.Builder().setLoadUrl(data.optString("url")).setDisableAutoAddParams(true).setFinishToMainActivity(!isSmallWindow).build();
                        // Tablets start the web view by explicit class name, while other devices
                        // use an implicit action limited to this app's package. Both paths pass
                        // the configuration under the extra key "_$$_navigation".
                        if (MixUIUtils.isTabletDevice(context)) {
                            Intent intent = new Intent();
                            intent.setClassName(context, "com.iqiyi.webcontainer.commonwebview.CommonWebView");
                            intent.putExtra("_$$_navigation", configuration);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent("org.velreren.video.CommonWebView");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("_$$_navigation", configuration);
                            context.startActivity(intent);
                        }
                        // For ad pages only, an enabled delegate is shown and set to state 2 after
                        // the launch.
                        if (moduleManager != null && moduleManager.isEnabled()) {
                            moduleManager.show();
                            moduleManager.setState(2);
                        }
                    } else {
                        // Non-ad pages use the same two launch paths but leave
                        // finish-to-main-activity at the builder's default.
                        CommonWebViewConfiguration configuration = new CommonWebViewConfiguration.Builder().setLoadUrl(data.optString("url")).setDisableAutoAddParams(true).build();
                        if (MixUIUtils.isTabletDevice(context)) {
                            Intent intent = new Intent();
                            intent.setClassName(context, "com.iqiyi.webcontainer.commonwebview.CommonWebView");
                            intent.putExtra("_$$_navigation", configuration);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent("org.velreren.video.CommonWebView");
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("_$$_navigation", configuration);
                            context.startActivity(intent);
                        }
                    }
                    break;
                case "binding": {
                    QYIntent intent = new QYIntent("iqiyi://router/passport");
                    intent.withParams("actionid", 3);
                    ActivityRouter.getInstance().start(context, intent);
                    break;
                }
                case "feedback": {
                    QYIntent intent = new QYIntent("iqiyi://router/feedback");
                    ActivityRouter.getInstance().start(context, intent);
                    break;
                }
                case "login": {
                    // A missing param leaves rpage, block and rseat as empty strings. returnUrl is
                    // read from the top level of the request, not from param.
                    JSONObject paramsObject = jsonObject.optJSONObject("param");
                    String rpage = "";
                    String block = "";
                    String rseat = "";
                    if (paramsObject != null) {
                        rpage = paramsObject.optString("rpage");
                        block = paramsObject.optString("block");
                        rseat = paramsObject.optString("rseat");
                    }
                    bridge.login(context, webPanel.getWebview(), jsonObject.optString("returnUrl"), rpage, block, rseat, qyWebviewCoreCallback);
                    break;
                }
                case "register": {
                    QYIntent intent = new QYIntent("iqiyi://router/passport");
                    intent.withParams("actionid", 4);
                    ActivityRouter.getInstance().start(context, intent);
                    break;
                }
                case "userinfo": {
                    QYIntent intent = new QYIntent("iqiyi://router/passport");
                    intent.withParams("actionid", 2);
                    ActivityRouter.getInstance().start(context, intent);
                    break;
                }
            }
        }
        // This check runs for every request that passes the null check, whatever the page value.
        String str = jsonObject.optString("hideBottomBtn");
        if (!TextUtils.isEmpty(str) && "1".equals(str)) {
            if (webPanel.getWebViewConfiguration() != null) {
                webPanel.getWebViewConfiguration().mShowBottomBtn = false;
            }
        }
    }
}
