/*
 * Bridge handler that lets the page set ad tracking data on the panel configuration: tunnelData,
 * appName, appImageUrl and appPackageName overwrite mADMonitorExtra, mADAppName, mADAppIconUrl and
 * mPackageName. The reply pairs "data" with an empty object and "result" with 1 on success, or
 * with 0 when no JSON arrives.
 */
package app.velmetro;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.JsonUtils;

import java.util.Arrays;

import org.json.JSONObject;

public final class SetTrackDataCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        if (json != null) {
            // A missing key overwrites the earlier value with "" instead of keeping it.
            String tunnelData = json.optString("tunnelData", "");
            String appName = json.optString("appName", "");
            String appImageUrl = json.optString("appImageUrl", "");
            String appPackageName = json.optString("appPackageName", "");


            // With JSON but a null panel, nothing is stored and no reply is sent.
            if (panel != null) {
                CommonWebViewConfiguration config = panel.getWebViewConfiguration();
                config.mADMonitorExtra = tunnelData;
                config.mADAppName = appName;
                config.mADAppIconUrl = appImageUrl;
                config.mPackageName = appPackageName;
                LoginHelper.logInfo("AdJsBridge", "H5 SET_TRACK_DATA，tunnelData = " + tunnelData, ",appName = " + appName + ",appImageUrl= " + appImageUrl, "appPackageName= ", appPackageName);
                JSONObject json2 = new JSONObject();
                json2 = JsonUtils.toJsonObject(Arrays.asList("data", "result"), Arrays.asList(new Object[]{json2, 1}));
                callback.invoke(json2, true);

            }
        } else {
            // A null json still gets a reply, with result 0.
            JSONObject json3 = new JSONObject();
            json3 = JsonUtils.toJsonObject(Arrays.asList("data", "result"), Arrays.asList(new Object[]{json3, 0}));
            callback.invoke(json3, true);
        }
    }

}
