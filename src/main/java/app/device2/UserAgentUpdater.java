/*
 * Fills DeviceInfo.INSTANCE.webUserAgent, first from the "dsua" value in LocalStore. It then
 * refreshes the value from WebSettings unless a cached agent exists and the pinned WebView package
 * version is installed. A fetched, non-empty agent replaces the field and is stored again.
 */
package app.device2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.store.LocalStore;
import app.log.util.SspLog;

import static app.log.util.AppState.appContext;

public final class UserAgentUpdater implements Runnable {
    @Override
    public final void run() {
        DeviceInfo params = DeviceInfo.INSTANCE;

        boolean needUpdate = false;

        // 已缓存UA且安装了华为WebView 12.1.2.314时，不再重新获取UA
        try {
            if (TextUtils.isEmpty(params.webUserAgent)) {
                final String ua = LocalStore.getInstance(appContext).getString("dsua");
                params.webUserAgent = ua;
            }

            // When that package is not installed, getPackageInfo throws and the catch below
            // requests a refresh, so on such devices the agent is fetched on every run.
            if (TextUtils.isEmpty(params.webUserAgent)
                    || !"12.1.2.314".equals(appContext.getPackageManager()
                    .getPackageInfo("com.huawei.webview", PackageManager.GET_META_DATA)
                    .versionName)) {
                needUpdate = true;
            }
        } catch (Throwable t) {
            needUpdate = true;
        }

        if (needUpdate) {
            String userAgent = null;
            try {
                // A failure here is only logged, leaving userAgent null.
                userAgent = WebSettings.getDefaultUserAgent(appContext);
            } catch (Throwable t) {
                SspLog.errorWithThrowable("ssp_sdk", "updateDefaultUserAgentInBackground", t);
            }

            // Only a non-empty result overwrites the field and the store, so a failed fetch keeps
            // the cached agent.
            if (!TextUtils.isEmpty(userAgent)) {
                SspLog.debugObjects("ssp_sdk", userAgent);
                params.webUserAgent = userAgent;
                LocalStore.getInstance(appContext).putString("dsua", params.webUserAgent);
            }
        }
    }
}
