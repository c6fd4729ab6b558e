/*
 * Reacts to a switch update by re-reading the QYApm settings and pushing them out. First come the
 * SDK and feedback switches, the UI, FPS and frozen-frame groups, and the xlog limits, levels and
 * upload config. Then the remaining monitor groups are applied and ApmConfig.start is called.
 * After that it clears the stored cookie flag and refreshes the webview allow list through
 * webview, and sets the biz error sampling of ConfigCenter. Finally it compares the block and
 * nOthThd values with those kept in the crash_reporter preferences, logging each key that is new
 * or changed.
 */
package com.iqiyi.nadouai.comp.qyapm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.apm.ApmConfig;
import app.crash.task.ConfigCenter;
import app.crash.sampler.SamplerUtils;
import app.lorlelio.LorleLio;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;

import com.google.gson.Gson;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;
import com.velreren.xlog.QyXlogManager;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import web.timing.WebJsBridge;
import xlog.upload.UploadConfig;
import xlog.upload.XlogUploader;

import org.json.JSONObject;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.widget.commonwebview.WebRules;

public final class QyApmPolicyUpdater implements LorleLio.SwitchListener {
    public final Context context;

    public QyApmPolicyUpdater(Context context) {
        this.context = context;
    }

    @Override
    public final void onSwitchesUpdated() {
        DebugLog.debug("qyapm-agent-config", "updateQyApmPolicy callback start");
        boolean qyApmEnable = QyApmConfigLoader.getBooleanConfig("qyapmSwitch", false);
        boolean feedbackBizEnable = QyApmConfigLoader.getBooleanConfig("feedback_switch", false);
        ApmConfig.setSdkEnabled(qyApmEnable);
        synchronized (ApmConfig.class) {
            ApmConfig.feedbackTracked = feedbackBizEnable;
        }
        QyApmConfigLoader.applyUiMonitorConfig();
        QyApmConfigLoader.applyFpsMonitorConfig();
        QyApmConfigLoader.applyFrozenFrameConfig();

        // xlog_switch and xlog_upload_switch default to true, unlike the other switches here, so
        // logging stays on when the keys are absent.
        boolean xlogEnabled = QyApmConfigLoader.getBooleanConfig("xlog_switch", true);
        // -1 marks an unset size or age; each limit is applied only when its value passes the
        // check below.
        long maxFileSize = (long) QyApmConfigLoader.getIntConfig(-1, "xlog_max_file_size");
        long maxModuleStorageSize = (long) QyApmConfigLoader.getIntConfig(-1, "xlog_max_module_storage_size");
        long maxAliveTime = (long) QyApmConfigLoader.getIntConfig(-1, "xlog_max_alive_time");
        String moduleLevels = QyApmConfigLoader.getStringConfig("xlog_module_levels", "");
        QyXlogManager.setEnabled(xlogEnabled);
        // Unlike the two checks below, this one accepts 0, so a stored 0 sets a zero file size.
        // The value is scaled by 1024 as a long, so 512 becomes 524288 and large values cannot
        // overflow an int.
        if (maxFileSize >= 0) {
            QyXlogManager.setMaxFileSize(maxFileSize * 1024);
        }

        if (maxModuleStorageSize > 0) {
            QyXlogManager.setMaxModuleStorageSize(maxModuleStorageSize * 1024);
        }

        if (maxAliveTime > 0) {
            // Treats the value as days and passes seconds: 7 becomes 604800.
            QyXlogManager.setMaxAliveTime(maxAliveTime * 24 * 60 * 60);
        }

        // moduleLevels is a JSON object mapping module name to level, and optInt yields 0 for a
        // non-numeric value. A malformed string fails in the JSONObject constructor and is
        // printed, and no level changes.
        if (moduleLevels != null && !moduleLevels.isEmpty()) {
            try {
                JSONObject levelsJsonObject = new JSONObject(moduleLevels);
                Iterator<String> keys = levelsJsonObject.keys();

                while(keys.hasNext()) {
                    String key = keys.next();
                    QyXlogManager.setLogLevel(key, levelsJsonObject.optInt(key));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        boolean xlogUploadSwitch = QyApmConfigLoader.getBooleanConfig("xlog_upload_switch", true);
        XlogUploader uploader = XlogUploader.getInstance();
        String deviceId = ApmConfig.deviceId;
        // A new UploadConfig replaces the uploader's config on each update, carrying only the
        // device id and the upload switch.
        UploadConfig uploadConfig = new UploadConfig();
        uploadConfig.deviceId = deviceId;
        uploadConfig.enabled = xlogUploadSwitch;
        uploader.config = uploadConfig;
        // Collects the String-valued fields of the upload config, keyed by field name
        HashMap<String, String> configMap = new HashMap<>();
        // Walks the declared fields by reflection. Only non-null String values are copied, so the
        // boolean switch is left out, and a field that cannot be read is printed and skipped.
        Field[] declaredFields = UploadConfig.class.getDeclaredFields();
        for (Field field : declaredFields) {
            Object value = null;
            try {
                value = field.get(uploadConfig);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (value instanceof String) {
                configMap.put(field.getName(), (String) value);
            }
        }
        // Sent with every upload (XlogUploader adds ctime and mname to the same map).
        uploader.extraParams = configMap;
        QyXlogManager.flushSettings();
        QyApmConfigLoader.applyDebugConfig();
        QyApmConfigLoader.applyMemMonitorConfig();
        QyApmConfigLoader.applyNetworkMonitorConfig();
        QyApmConfigLoader.applyPribeNoConfig();
        QyApmConfigLoader.applyWebViewConfig();
        // ApmConfig.start runs only after every monitor group has been applied.
        ApmConfig.start();
        DebugLog.debug("qyapm-agent-config", "callback end");
        // Clears the stored webViewTauthCookie before webview runs, so a failed or skipped parse
        // there leaves it empty rather than stale.
        SharedPrefsHelper.putStringTo(context, "webViewTauthCookie", "", "apm_policy", false);
        webview(context);
        int num = QyApmConfigLoader.getIntConfig(0, "ANRErrorSwitch");
        boolean przRequestSwitch = QyApmConfigLoader.getBooleanConfig("qyapmSwitch", false);
        QYCrashReporter.getInstance().getClass();
        QYCrashReporter crashReporter = QYCrashReporter.getInstance();
        String pczSr = QyApmConfigLoader.getStringConfig("biz_error_sr", "0.0");
        crashReporter.getClass();
        try {
            // The inner catch prints a bad biz_error_sr and leaves the earlier threshold and range
            // in place; the outer catch reports any other failure through ExceptionUtils2.
            ConfigCenter configCenter = ConfigCenter.getInstance();
            configCenter.getClass();
            try {
                // Fills the biz error sampling (threshold over range) from a ratio string such as "0.0",
                // the default.
                int[] arr = SamplerUtils.parseSampleRate(pczSr);
                configCenter.sampleThreshold = arr[0];
                configCenter.sampleRange = arr[1];
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            ExceptionUtils2.reportThrowable(e);
        }

        // Defaults when a key is absent: blockSwitch 0, block_threshold 2000, block_threshold_high
        // 1000, block_maxcount_day 100, and an empty qyid list for the whitelist.
        int blockSwitch = QyApmConfigLoader.getIntConfig(0, "blockSwitch");
        int gap = QyApmConfigLoader.getIntConfig(2000, "block_threshold");
        int gap2 = QyApmConfigLoader.getIntConfig(1000, "block_threshold_high");
        int maxLogPost = QyApmConfigLoader.getIntConfig(100, "block_maxcount_day");
        String key = "block_post_whitelist";
        String postWhitelist = QyApmConfigLoader.getStringConfig(key, "{\"qyid\": []}");
        key = "blockSwitch";
        String sp = "crash_reporter";
        String key1;
        String dValue1;
        // Each block below logs "set" with its key when the crash_reporter store lacks the key or
        // holds another value. The stored value is read with the new value as its default, so only
        // containsIn detects a missing key.
        if (!SharedPrefsHelper.containsIn(context, key, sp) || SharedPrefsHelper.getIntFrom(context, key, blockSwitch, sp) != blockSwitch) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key});
        }

        key = "block_threshold";
        if (!SharedPrefsHelper.containsIn(context, key, sp) || SharedPrefsHelper.getIntFrom(context, key, gap, sp) != gap) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key});
        }

        key = "block_threshold_high";
        if (!SharedPrefsHelper.containsIn(context, key, sp) || SharedPrefsHelper.getIntFrom(context, key, gap2, sp) != gap2) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key});
        }

        key = "block_maxcount_day";
        if (!SharedPrefsHelper.containsIn(context, key, sp) || SharedPrefsHelper.getIntFrom(context, key, maxLogPost, sp) != maxLogPost) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key});
        }

        key = "block_post_whitelist";
        // String values are compared with equals, so any change in whitespace or key order in the
        // JSON counts as a change.
        if (!SharedPrefsHelper.containsIn(context, key, sp) || !SharedPrefsHelper.getStringFrom(context, key, postWhitelist, sp).equals(postWhitelist)) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key});
        }

        // key1, dValue1 and key2 all hold key names. They are read with defaults 0, 1 and the
        // empty string and checked the same way as the block keys.
        key1 = "nOthThdFlag";
        dValue1 = "nOthThdLimit";
        String key2 = "nOthThdWlB64";
        String dValue2 = "";
        int config1 = QyApmConfigLoader.getIntConfig(0, key1);
        int config2 = QyApmConfigLoader.getIntConfig(1, dValue1);
        String config3 = QyApmConfigLoader.getStringConfig(key2, dValue2);
        if (!SharedPrefsHelper.containsIn(context, key1, sp) || SharedPrefsHelper.getIntFrom(context, key1, config1, sp) != config1) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key1});
        }

        if (!SharedPrefsHelper.containsIn(context, dValue1, sp) || SharedPrefsHelper.getIntFrom(context, dValue1, config2, sp) != config2) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", dValue1});
        }

        if (!SharedPrefsHelper.containsIn(context, key2, sp) || !SharedPrefsHelper.getStringFrom(context, key2, config3, sp).equals(config3)) {
            QYCrashReporter.getInstance().getClass();
            DebugLog.debugFormat("qyapm-agent-config", new Object[]{"set ", key2});
        }
    }

    /**
     * Resets allowedHosts to null first, then fills it from the webview.apm_white_list JSON. The
     * rules apply only when both the OS release and the URL-encoded device name are non-empty. Any
     * throw, such as a null parse result or an unparsable rate, ends the method quietly.
     */
    private void webview(final Context context) {
        WebJsBridge.allowedHosts = null;

        try {
            final String json = LorleLio.getReader().getString("webview", "apm_white_list");
            DebugLog.infoObject("webview.apm_white_list:" + json, "qyapm-agent-config");
            final String osVer = Build.VERSION.RELEASE;
            final String deviceId = URLEncoder.encode(DeviceUtil.getDeviceName(), "UTF-8");

            if (!TextUtils.isEmpty(osVer) && !TextUtils.isEmpty(deviceId)) {
                final WebRules rules = new Gson().fromJson(json, WebRules.class);
                // allowedHosts is set before the rate is parsed, so a bad rate string leaves the
                // new hosts in place and sampleRate at its old value.
                WebJsBridge.allowedHosts = rules.host;
                WebJsBridge.sampleRate = Double.parseDouble(rules.rate);

                if (!TextUtils.isEmpty(rules.enableGlobalSSO)) {
                    SharedPrefsHelper.putStringTo(context, "webViewTauthCookie", rules.enableGlobalSSO, "apm_policy", false);
                } else {
                    SharedPrefsHelper.putStringTo(context, "webViewTauthCookie", "", "apm_policy", false);
                }

                // DNS hosts are resolved off this thread by a type 0 WebRulesTask, which stores
                // each host's IP in the shared CallbackAdapter map.
                if (null != rules.dns && !rules.dns.isEmpty()) {
                    JobManagerUtils.postRunnable(new WebRulesTask(rules, 0), 1, 0L, "", "QyApmConfig");
                }
            }
        } catch (final Throwable ignored) {
        }
    }
}
