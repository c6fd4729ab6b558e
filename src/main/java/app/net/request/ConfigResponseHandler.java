/*
 * Handles the response to a configuration request. On status 0 it parses the JSON body, applies
 * and stores the global settings, and passes the ad network data to ConfigManager's executor.
 * Whatever the status or parse result, it then asks the scheduler for the next refresh, so the
 * cycle goes on after failures.
 */
package app.net.request;

import com.norvabex.ads.internal.common.Logger;

import union.config.ad.ConfigManager;
import union.config.ad.ConfigWriter;

import app.http.HttpRequest2;
import app.http.HttpResponse2;

import ads.db.PrefsStore;

import org.json.JSONObject;

/**
 * CUPID配置获取回调
 *
 */
public final class ConfigResponseHandler implements HttpRequest2.ResponseCallback {
    public final ConfigRefreshScheduler scheduler;

    public ConfigResponseHandler(ConfigRefreshScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void onResponse(HttpResponse2 response) {
        ConfigRefreshScheduler scheduler = this.scheduler;

        int status = response.status;
        if (status == 0) {
            String responseBody = response.data;

            try {
                Logger.logLongDebug("parseConfig():");

                JSONObject configRoot = new JSONObject(responseBody);
                JSONObject globalConfig = configRoot.optJSONObject("globalConfig");
                if (globalConfig != null) {
                    // optInt keeps the current interval when the key is missing or not numeric; a
                    // value below 1 stops further scheduling in scheduleNext.
                    scheduler.intervalMinutes = globalConfig.optInt("configTimeInterval", scheduler.intervalMinutes);
                    // globalConfig有配置更新下次下载间隔
                    if (globalConfig.has("configTimeInterval")) {
                        // The interval is saved only when the key is present, so a later
                        // ConfigRefreshScheduler reads the same value. A non-numeric value saves
                        // the unchanged interval.
                        PrefsStore.instance.saveString("csti", scheduler.intervalMinutes + "");
                    }

                    PrefsStore store = PrefsStore.instance;
                    // 使用新配置开关
                    store.saveString("unc", globalConfig.optString("useNewConfig", null));
                    // optString with a null fallback passes null when the key is missing.
                    store.saveString("cTa", globalConfig.optString("cacheTokenAzt", null));
                }

                // 数据有问题跳过
                JSONObject sbp = configRoot.optJSONObject("sbp");
                // The ad network data is written only when sbp exists and contains sip. optString
                // gives an empty string for a missing adnData or adnPreConfig.
                if (sbp != null && sbp.has("sip")) {
                    String adnData = configRoot.optString("adnData");
                    String adnPreConfig = configRoot.optString("adnPreConfig");
                    ConfigManager manager = ConfigManager.getInstance();
                    manager.executor.submit(new ConfigWriter(manager, adnData, adnPreConfig));
                }
            } catch (Exception e) {
                Logger.logThrowable("parseConfig(): ", e);
            }

            scheduler.scheduleNext();
        } else {
            scheduler.scheduleNext();
        }
    }
}
