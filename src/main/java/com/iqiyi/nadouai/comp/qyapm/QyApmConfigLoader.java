/*
 * Reads string settings from the "QYApm" section of the LorleLio reader, converts them to booleans
 * and ints, and copies them into the static fields and setters of ApmConfig and into
 * NetworkFlowMonitor. Each apply method covers one monitor group, reads its keys fresh on every
 * call, and can be re-run. QyApmInitTask runs the network, debug, pribeno and webview groups at
 * start, and QyApmPolicyUpdater runs all of them after a switch update. Sampled switches come from
 * a random draw against a ratio parsed by ApmConfig.parseSampleRatio. getNetworkType turns the
 * active connection into a string code.
 */
package com.iqiyi.nadouai.comp.qyapm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.apm.ApmConfig;
import ralsavan.lib.monitor.NetworkFlowMonitor;
import app.privacy.DeviceIdentity;
import net.garrobex.DomainResolver;
import app.lorlelio.LorleLio;
import debug.DebugLog;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;
import com.velreren.baselib.utils.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import org.velreren.context.QyContext;

/**
 * @description 从Policy获取策略配置
 */
public final class QyApmConfigLoader {
    /**
     * WebRulesTask calls getDomainIp on this resolver for each DNS host of a WebRules payload.
     * While it is null, that loop ends in the task's catch and no host is stored.
     */
    public static DomainResolver monitorCallback;

    /**
     * Returns the trimmed entry, or defaultValue when the trimmed entry is empty, so "  " yields
     * the default. A null default therefore comes back as null for a missing entry. Both branches
     * log the key with the value returned.
     */
    public static String getStringConfig(String key, String defaultValue) {
        String value = LorleLio.getReader().getString(
                "QYApm",
                key).trim();
        if (TextUtils.isEmpty(value)) {
            DebugLog.infoFormat("qyapm-agent-config", "QYApm." + key, defaultValue);
            return defaultValue;
        } else {
            DebugLog.infoFormat("qyapm-agent-config", "QYApm." + key, value);
            return value;
        }
    }

    /**
     * Uses "-1" as an absent marker: a missing entry, or one stored literally as "-1", returns
     * defaultValue. Otherwise only "0" is false, so "1", "2" or "true" all give true.
     */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        String value = getStringConfig(key, "-1");
        if (value.equals("-1")) {
            DebugLog.infoFormat("qyapm-agent-config", "QYApm." + key, value);
            return defaultValue;
        } else {
            DebugLog.infoFormat("qyapm-agent-config", "QYApm." + key, value);
            return !value.equals("0");
        }
    }

    /**
     * The default comes first and the key second, the reverse of the other getters. A missing
     * entry reaches NumberUtils.parseIntOrDefault as an empty string together with the default.
     */
    public static int getIntConfig(int defaultValue, String key) {
        String value = getStringConfig(key, "");
        DebugLog.infoFormat("qyapm-agent-config", "QYApm." + key, value);
        return NumberUtils.parseIntOrDefault(defaultValue, value);
    }

    /**
     * Here and in the other apply methods, each switch is written inside a lock on
     * ApmConfig.class, while the sample-rate setters run outside it. Rates stay strings such as
     * "0.0" and are handed to ApmConfig as they are.
     */
    public static void applyUiMonitorConfig() {
        final boolean uiSwitch = QyApmConfigLoader.getBooleanConfig("UIMonitorSwitch", false);
        final String uiSampleRate = QyApmConfigLoader.getStringConfig("ui_sr", "0.0");
        synchronized (ApmConfig.class) {
            ApmConfig.uiEnabled = uiSwitch;
        }
        ApmConfig.setUiSampleRate(uiSampleRate);
    }

    public static void applyFpsMonitorConfig() {
        final boolean fpsSwitch = QyApmConfigLoader.getBooleanConfig("fps_monitor_switch", false);
        final String userFpsSampleRate = QyApmConfigLoader.getStringConfig("fps_monitor_user_sr", "0.0");
        final String postFpsSampleRate = QyApmConfigLoader.getStringConfig("fps_monitor_post_sr", "0.0");
        synchronized (ApmConfig.class) {
            ApmConfig.fpsEnabled = fpsSwitch;
        }
        ApmConfig.setUserSampleRate(userFpsSampleRate);
        ApmConfig.setPostSampleRate(postFpsSampleRate);
    }

    /**
     * Keys and targets differ in name: blockFrozenSwitch sets traceCpu, blockSamplerRate goes to
     * setMemSampleRate, blockPostPeriod (default 600000) goes to setTimeWindow, and
     * blockThresholdMills (default 700) goes to setFeedbackInterval.
     */
    public static void applyFrozenFrameConfig() {
        final boolean frozenFrameMonitorSwitch = QyApmConfigLoader.getBooleanConfig("blockFrozenSwitch", false);

        final String frozenFrameUserSamplingRate = QyApmConfigLoader.getStringConfig("blockSamplerRate", "0.0");

        final int frozenFramePostGap = QyApmConfigLoader.getIntConfig(600000, "blockPostPeriod");

        final int frozenFrameGap = QyApmConfigLoader.getIntConfig(700, "blockThresholdMills");

        DebugLog.debug("qyapm-agent-config",
                "frozenFrame frozenFrameMonitorSwitch " + frozenFrameMonitorSwitch +
                        " frozenFrameMonitorUserSamplingRate " + frozenFrameUserSamplingRate +
                        " frozenFramePostGap " + frozenFramePostGap +
                        " frozenFrameGap " + frozenFrameGap
        );
        synchronized (ApmConfig.class) {
            ApmConfig.traceCpu = frozenFrameMonitorSwitch;
        }
        ApmConfig.setMemSampleRate(frozenFrameUserSamplingRate);
        ApmConfig.setTimeWindow(frozenFramePostGap);
        ApmConfig.setFeedbackInterval(frozenFrameGap);
    }

    /**
     * Each key feeds an ApmConfig member of another name. The leak rate goes to
     * setNetworkSampleRate, the top rate and threshold to setFrameSampleRate and setNetMinRate,
     * the OOM trio to setLeakEnabled, setPrimarySampleRate and setRecordRate, and the low
     * threshold to setFpsMinRate. All three threshold keys default to "0.9".
     */
    public static void applyMemMonitorConfig() {
        final boolean memSwitch = QyApmConfigLoader.getBooleanConfig("mem_monitor_switch", false);

        synchronized (ApmConfig.class) {
            ApmConfig.memTracked = memSwitch;
        }
        final String memLeakSampleRate = QyApmConfigLoader.getStringConfig("mem_monitor_leak_user_sr", "0.0");
        ApmConfig.enableFeedback();
        ApmConfig.setNetworkSampleRate(memLeakSampleRate);
        final String memTrimRate = QyApmConfigLoader.getStringConfig("mem_monitor_top_user_sr", "0.0");

        final String memUsedThresholdTrim = QyApmConfigLoader.getStringConfig("mem_monitor_top_threshold", "0.9");
        ApmConfig.enableScan();
        ApmConfig.setFrameSampleRate(memTrimRate);
        ApmConfig.setNetMinRate(memUsedThresholdTrim);
        final boolean OOMSwitch = QyApmConfigLoader.getBooleanConfig("oom_switch", false);
        final String OOMRate = QyApmConfigLoader.getStringConfig("oom_sr", "0.0");
        final String OOMRrim = QyApmConfigLoader.getStringConfig("oom_dump_t", "0.9");
        ApmConfig.setLeakEnabled(OOMSwitch);
        ApmConfig.setPrimarySampleRate(OOMRate);
        ApmConfig.setRecordRate(OOMRrim);
        final String lowMemoryThreshold = QyApmConfigLoader.getStringConfig("mem_monitor_low_threshold", "0.9");
        ApmConfig.enableExtraMonitor();
        ApmConfig.setFpsMinRate(lowMemoryThreshold);
        ApmConfig.setFeedbackEncoder(new SensitiveUserChecker());
    }

    /**
     * The blacklist text is split on single spaces, and the trim and empty check drop the blanks
     * that doubled spaces leave. So "a.com  b.com" gives [a.com, b.com], and an absent key gives
     * an empty list.
     */
    public static void applyNetworkMonitorConfig() {
        final boolean networkMonitorSwitch = QyApmConfigLoader.getBooleanConfig("networkMonitorSwitch", false);
        final String networkBlackListText = QyApmConfigLoader.getStringConfig("networkMonitorBlackList", "");
        final ArrayList<String> blackList = new ArrayList<>();
        for (String item : networkBlackListText.split(" ")) {
            item = item.trim();
            if (!item.isEmpty()) {
                blackList.add(item);
                DebugLog.infoFormat("qyapm-agent-config", "net white list: ", item);
            }
        }
        final boolean networkFlowSwitch = QyApmConfigLoader.getBooleanConfig("networkflow_switch", false);
        final String networkFlowThreshold = QyApmConfigLoader.getStringConfig("networkflow_threshold", "1024000000");
        final String networkFlowSampleRate = QyApmConfigLoader.getStringConfig("networkflow_sr", "0.0000001");
        // The flow switch is written under the lock of the NetworkFlowMonitor singleton rather
        // than ApmConfig.class. The threshold default "1024000000" and rate default "0.0000001"
        // stay strings.
        NetworkFlowMonitor flowMonitor = NetworkFlowMonitor.Holder.INSTANCE;
        synchronized (flowMonitor) {
            flowMonitor.enabled = networkFlowSwitch;
        }
        ApmConfig.setPostCpuSampleRate(networkFlowSampleRate);
        ApmConfig.setIdleTimeout(networkFlowThreshold);
        final boolean netFailRecoverySwitch = QyApmConfigLoader.getBooleanConfig("net_fail_recovery_switch", false);
        QyApmConfigLoader.getIntConfig(1, "networkSummaryPartLimitErrorCount");
        ApmConfig.setNetworkEnabled(networkMonitorSwitch);
        QyContext.getAppContext();
        // These four sampled flags are copied from the QyapmConfig singleton rather than read from
        // the QYApm section.
        ApmConfig.networkFixedSrEnabled = QyapmConfig.getInstance().networkFixedSrEnabled;
        QyContext.getAppContext();
        ApmConfig.setNetworkMonitorSampled(QyapmConfig.getInstance().networkMonitorSampled);
        QyContext.getAppContext();
        ApmConfig.setNetTcpSampled(QyapmConfig.getInstance().netTcpSampled);
        QyContext.getAppContext();
        ApmConfig.flowEnabled = QyapmConfig.getInstance().networkAdapterSampled;
        ApmConfig.setIgnoredPackages(blackList);
        // net_fail_recovery_switch ends up in scanEnabled, a name that does not echo the key.
        ApmConfig.scanEnabled = netFailRecoverySwitch;
    }

    /**
     * Only dbg_switch and apm_push_switch reach ApmConfig, as nativeEnabled and setTraceCpu; the
     * push token is only logged. pauseTracking runs on every call, whatever the switches say.
     */
    public static void applyDebugConfig() {
        final boolean onlineDebugSwitch = QyApmConfigLoader.getBooleanConfig("dbg_switch", false);
        DebugLog.debugFormat("qyapm-agent-config", "apm onlineDebug switch: ", onlineDebugSwitch);
        final boolean pushSwitch = QyApmConfigLoader.getBooleanConfig("apm_push_switch", false);
        DebugLog.debugFormat("qyapm-agent-config", "apm push switch: ", pushSwitch);
        final String uid = QyApmConfigLoader.getStringConfig("apm_push_token", "");
        DebugLog.debugFormat("qyapm-agent-config", "apm push token: ", uid);
        synchronized (ApmConfig.class) {
            ApmConfig.nativeEnabled = onlineDebugSwitch;
        }
        ApmConfig.setTraceCpu(pushSwitch);
        ApmConfig.pauseTracking();
    }

    /**
     * The rate-sampled switch comes from the shared PribeNoRateSampler and keeps its first draw
     * for the life of the process. The low-sample switch below is drawn again on every call.
     */
    public static void applyPribeNoConfig() {
        boolean filter = false;
        final boolean pribeNoSwitch = QyApmConfigLoader.getBooleanConfig("pribeno_switch", false);
        final boolean pribeNoSum = QyApmConfigLoader.getBooleanConfig("pribeno_sum", false);
        final boolean pribeNoAllError = QyApmConfigLoader.getBooleanConfig("pribeno_all_error", false);
        final String lowMemoryTrackingSampleRate = QyApmConfigLoader.getStringConfig("pribeno_low_sr", "0");
        // With a null default, an absent list comes back as null, which the check before the split
        // handles.
        final String lowMemoryTrackingAllowList = QyApmConfigLoader.getStringConfig("pribeno_low_list", (String) null);
        ApmConfig.netEnabled = pribeNoSwitch;
        // Double-checked creation on the class lock, relying on the volatile instance field, so
        // concurrent callers share one sampler and one draw.
        if (PribeNoRateSampler.instance == null) {
            synchronized (PribeNoRateSampler.class) {
                if (PribeNoRateSampler.instance == null) {
                    PribeNoRateSampler.instance = new PribeNoRateSampler();
                }
            }
        }
        ApmConfig.dumpEnabled = PribeNoRateSampler.instance.pribeNoRateSwitch;
        ApmConfig.leakEnabled = pribeNoSum;
        ApmConfig.traceEnabled = pribeNoAllError;

        // Uses the same draw as the sampler: true with probability arr[0]/arr[1], for example 1 in
        // 10 for [1, 10]. Any exception leaves filter false.
        try {
            int[] arr = ApmConfig.parseSampleRatio(lowMemoryTrackingSampleRate);
            int rate = arr[0];
            int n = arr[1];
            filter = (new Random()).nextInt(n) < rate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApmConfig.gpuEnabled = filter;
        // Entries are split on commas and added untrimmed to allowedSet. This method never removes
        // entries, so ones from earlier calls stay. A lone "," splits to no items, and nothing is
        // added.
        if (lowMemoryTrackingAllowList != null && !lowMemoryTrackingAllowList.isEmpty()) {
            String[] items = lowMemoryTrackingAllowList.split(",");
            if (items.length > 0) {
                ApmConfig.allowedSet.addAll(Arrays.asList(items));
            }
        }

    }

    /**
     * webviewSwitch is drawn afresh from webview_sr on each call, and stays false when parsing or
     * the draw throws.
     */
    public static void applyWebViewConfig() {
        final String responseRate = QyApmConfigLoader.getStringConfig("webview_sr", "0.0");
        boolean isWebViewLimitReturnCode = false;

        try {
            int[] arr = ApmConfig.parseSampleRatio(responseRate);
            int rate = arr[0];
            int n = arr[1];
            isWebViewLimitReturnCode = (new Random()).nextInt(n) < rate;
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApmConfig.webviewSwitch = isWebViewLimitReturnCode;
    }

    /**
     * Returns "0" when there is no active or connected network, or when its type is neither Wi-Fi
     * nor mobile, and "1" on Wi-Fi. For mobile it maps the code from
     * DeviceIdentity.getNetworkType, so 1 gives "2", 8 gives "5" and 11 gives "16". Code 19 and
     * any unmapped code give "-1". Any exception, including one from a null ConnectivityManager,
     * gives "-999".
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return "0";
            } else if (!activeNetInfo.isConnected()) {
                return "0";
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "1";
            } else {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The mapping is not in order: codes 4 to 7 return "8" to "11", while 8 to 10
                    // return "5" to "7". Keep each case as it stands when editing.
                    switch (DeviceIdentity.getNetworkType(context)) {
                        case 1:
                            return "2";
                        case 2:
                            return "3";
                        case 3:
                            return "4";
                        case 4:
                            return "8";
                        case 5:
                            return "9";
                        case 6:
                            return "10";
                        case 7:
                            return "11";
                        case 8:
                            return "5";
                        case 9:
                            return "6";
                        case 10:
                            return "7";
                        case 11:
                            return "16";
                        case 12:
                            return "13";
                        case 13:
                            return "14";
                        case 14:
                            return "15";
                        case 15:
                            return "12";
                        case 16:
                            return "17";
                        case 17:
                            return "18";
                        case 18:
                            return "19";
                        case 19:
                        default:
                            return "-1";
                        case 20:
                            return "20";
                    }
                } else {
                    return "0";
                }
            }
        } catch (Exception e) {
            return "-999";
        }
    }
}
