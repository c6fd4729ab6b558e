/*
 * Bridge handler that records a mapping from download url to app name in AdDownloadCache.cache,
 * keyed by url.
 */
package app.velmetro;

import android.app.Activity;

import app.webdownload.AdDownloadCache;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;

public final class AppNameMapCallback implements QYWebviewCoreBridgerAgent.Callback {
    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        String appName;
        String downloadUrl;
        if (json != null) {
            appName = json.optString("appName");
            downloadUrl = json.optString("url");
            // optString returns "" for a missing key, so both keys must be present and non-empty;
            // otherwise, and for null JSON, nothing is stored and no reply is sent.
            if (!StringUtils.isEmpty(appName) && !StringUtils.isEmpty(downloadUrl)) {
                AdDownloadCache.cache.put(downloadUrl, appName);
            }
        }
    }
}
