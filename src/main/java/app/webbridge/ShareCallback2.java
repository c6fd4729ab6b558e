/*
 * Turns a page's share request into a ShareItem and attaches it to the web panel. The page's
 * callback is answered later, from the item's listener, when sharing finishes. Channel filtering
 * and mini-program data are delegated to static WebBridgeHelper methods that receive the shared
 * host. Null arguments are logged and dropped without a reply.
 */
package app.webbridge;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import web.timing.ShareItem;

public final class ShareCallback2 implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper host;
    public ShareCallback2(WebBridgeHelper host) { this.host = host; }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject jsonArray, QYWebviewCoreCallback callback) {
        if (jsonArray == null) {
            LoginHelper.logVerbose("QYWebViewCoreBridgerAgentCallbackImp", "share data is null");
            return;
        }
        Object shareItem = new ShareItem();
        ((ShareItem) shareItem).link = jsonArray.optString("link");
        ((ShareItem) shareItem).hideWeiboTitle = jsonArray.optBoolean("hideWeiboTitle");
        // bizStatistics must itself be a JSON object string with an mcnt entry. If parsing or the
        // lookup fails, the stack trace is printed and mcnt keeps its default, while the rest of
        // the item is still filled.
        String bizStatistics = jsonArray.optString("bizStatistics", "");
        try {
            ((ShareItem) shareItem).mcnt = new JSONObject(bizStatistics).getString("mcnt");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((ShareItem) shareItem).title = jsonArray.optString("title");
        ((ShareItem) shareItem).desc = jsonArray.optString("desc");
        ((ShareItem) shareItem).showWbDesc = jsonArray.optBoolean("showWbDesc");
        ((ShareItem) shareItem).imgUrl = jsonArray.optString("imgUrl");
        ((ShareItem) shareItem).gifImgUrl = jsonArray.optString("gifUrl");
        ((ShareItem) shareItem).shareType = jsonArray.optInt("shareType", 1);
        ((ShareItem) shareItem).dialogTitle = jsonArray.optString("dialogTitle", "");
        ((ShareItem) shareItem).shortCutName = jsonArray.optString("shortCutName");
        ((ShareItem) shareItem).shortCutImgUrl = jsonArray.optString("shortCutImgUrl");
        ((ShareItem) shareItem).shortCutDeepLink = jsonArray.optString("shortCutDeepLink");
        // Exactly one entry in shareArray selects that single platform directly. A missing, empty
        // or longer array goes through filterShareChannels to build platformList instead.
        if (jsonArray.optJSONArray("shareArray") != null && jsonArray.optJSONArray("shareArray").length() == 1) {
            ((ShareItem) shareItem).platform = jsonArray.optJSONArray("shareArray").optString(0);
        } else {
            WebBridgeHelper h = this.host;
            ((ShareItem) shareItem).platformList = WebBridgeHelper.filterShareChannels(h, jsonArray.optJSONArray("shareArray"));
        }
        WebBridgeHelper h = this.host;
        ((ShareItem) shareItem).mpBundle = WebBridgeHelper.buildMiniProgramBundle(h, jsonArray);
        ((ShareItem) shareItem).listener = new ShareBean.IonShareResultListener() {
            @Override
            public final void onShareResult(int resultCode, String type, String description) {
                // Maps the share result to the reply status: code 1 gives 1, code 3 gives 2, and
                // every other code gives 0. The channel type is always sent as the payload under
                // "type".
                JSONObject jsonObject = null;
                int param = 0;
                if (resultCode == 1) param = 1;
                else if (resultCode == 3) param = 2;
                jsonObject = WebBridgeHelper.buildResult(
                        JsonUtils.toJson(Collections.singletonList("type"), Collections.singletonList(type)),
                        param);
                callback.invoke(jsonObject, true);
            }
        };

        // This runs last, so the panel receives an item whose fields and listener are already
        // complete.
        webPanel.setWebViewShareItem((ShareItem) shareItem);
    }
}
