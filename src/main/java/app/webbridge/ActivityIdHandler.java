/*
 * Builds an identifier for the H5 page by joining three parts in order: the host of the panel's
 * current URL, the value of the qiyiActivityID query parameter, and the device qiyiId. The joined
 * string is encrypted with CryptoUtils. It is then sent back through the callback as the "id"
 * field, wrapped by WebBridgeHelper.buildResult with 1.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

import crypto.CryptoUtils;
import app.common.Logger2;

/**
 * 由页面域名、URL中的qiyiActivityID参数和qiyiId生成id并回调给H5
 */
public final class ActivityIdHandler implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {

        String hostClip = "";
        String urlClip = "";
        String qiyiId = "";
        String targetURL = webPanel.getURL();

        URL webURL;
        // A malformed URL leaves webURL null, so hostClip stays empty and the id begins with the
        // activity parameter.
        try {
            webURL = new URL(targetURL);
        } catch (MalformedURLException e) {
            Logger2.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
            webURL = null;
        }

        if (webURL != null && webURL.getHost() != null) {
            hostClip = webURL.getHost();
        }

        qiyiId = QyContext.getQiyiIdV2(activity);

        // 定义在URL取要素的正则表达式
        String regex = "(\\?|&+)(qiyiActivityID)=([^&]*)";
        Pattern pattern = Pattern.compile(regex);

        // 文本和模式匹配
        Matcher matcher = pattern.matcher(targetURL);

        // 执行搜索
        while (matcher.find()) {
            // Group 3 is the text after the equals sign up to the next ampersand. The loop keeps
            // overwriting, so the last occurrence wins: ?qiyiActivityID=A1&qiyiActivityID=B2
            // yields B2. With no match, urlClip stays empty.
            urlClip = matcher.group(3);
        }

        String id = hostClip + urlClip + qiyiId;

        // 生成加密后的id
        JSONObject object = new JSONObject();
        try {
            object.put("id", CryptoUtils.encrypt(id));
            callback.invoke(WebBridgeHelper.buildResult(object, 1), true);
        } catch (JSONException e) {
            Logger2.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
