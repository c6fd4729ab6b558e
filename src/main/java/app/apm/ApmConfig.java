/*
 * Keeps the APM monitor's settings in static fields. Its setters write either those fields under
 * the ApmConfig class lock, or fields of the shared MonitorConfig.Holder.INSTANCE under that
 * object's own lock. Rate strings become numerator/denominator pairs: parseSampleRatio makes the
 * pairs held here, and IoUtils2.parseRatio makes the ones kept in MonitorConfig. start reads the
 * switches under the class lock and, when sdkEnabled is on, launches the FPS, frozen-frame,
 * OLDebugMonitor and MonitorInitializer parts, then logs the settings. A switch that start reads
 * only has an effect if it is set before start is called, because nothing here reacts to later
 * changes.
 */
package app.apm;

import android.content.Context;

import apmcallback.ApmCallbackImpl;

import apm.monitor.FpsMonitor;
import apm.monitor.FrozenFrameStarter;
import apm.monitor.MonitorInitializer;
import apm.monitor.OLDebugMonitor;

import app.common.Logger2;

import com.iqiyi.hcim.utils.encode.SensitiveUserChecker;

import diagnostics.IoUtils2;

import monitor.MonitorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ApmConfig {

    public static boolean started;

    public static Context context;

    public static boolean sdkEnabled = true;

    public static boolean uiEnabled;

    /**
     * Ratio is 100/100 until setUiSampleRate replaces both parts together; start only logs it.
     */
    public static int uiSampleNumerator = 100;

    public static int uiSampleDenominator = 100;

    public static boolean memEnabled;

    public static boolean feedbackEnabled;

    public static boolean gpuEnabled;

    public static boolean networkEnabled;

    public static boolean flowEnabled;

    public static boolean scanEnabled = true;

    /** The app's callback; while one is registered, the monitor asks QyApmConfigLoader for the network type. */
    public static ApmCallbackImpl listener;

    public static boolean cpuEnabled;

    public static boolean leakEnabled;

    public static boolean traceEnabled;

    public static boolean dumpEnabled;

    public static boolean netFlowEnabled2;

    /** The biz trace (PribeNo) monitor switch: PribeNoCollector queues trace jobs only while it is on. */
    public static boolean netEnabled;

    /** Sampled share of web view loads whose response codes are reported (webview_sr). */
    public static boolean webviewSwitch;

    public static boolean networkFixedSrEnabled;

    public static final HashSet<String> allowedSet = new HashSet<>();

    public static final HashMap<String, Object> extras = new HashMap<>();

    /**
     * Iteration works on a snapshot, so a reader is not disturbed while setIgnoredPackages clears
     * and refills the list; that method adds only trimmed, non-empty names.
     */
    public static final CopyOnWriteArrayList ignoredPackages = new CopyOnWriteArrayList();

    public static boolean ready = false;

    public static boolean fpsEnabled = false;

    /**
     * Default user ratio is 1/10000; setUserSampleRate overwrites both parts together, and start
     * only logs them.
     */
    public static int userSampleNumerator = 1;

    public static int userSampleDenominator = 10000;

    /**
     * Default post ratio is 1/100, replaced as a pair by setPostSampleRate.
     */
    public static int postSampleNumerator = 1;

    public static int postSampleDenominator = 100;

    /**
     * start calls FrozenFrameStarter.start when this and sdkEnabled are both true; none of the
     * setters here writes it.
     */
    public static boolean traceCpu = false;

    /**
     * Default memory ratio is 1/10000, replaced as a pair by setMemSampleRate; start does not read
     * it.
     */
    public static int memSampleNumerator = 1;

    public static int memSampleDenominator = 10000;

    public static int feedbackInterval = 700;

    public static long timeWindow = 600000L;

    /**
     * Either this or MonitorConfig's flow flag, together with sdkEnabled, makes start run
     * MonitorInitializer.
     */
    public static boolean memTracked = false;

    public static boolean feedbackTracked = false;

    /**
     * With sdkEnabled, makes start call OLDebugMonitor.init with the static context.
     */
    public static boolean nativeEnabled = false;

    /**
     * Written by setTraceCpu; with sdkEnabled, start sets OLDebugMonitor.enabled from it.
     */
    public static boolean netFlowEnabled = false;

    public static final HashMap<String, String> hostMap = new HashMap<>();

    public static String appKey = "";

    public static final String sessionId = "";

    public static String deviceId = "";

    public static String userId = "";

    public static String versionName = "";

    public static String token = "";

    public static String channelId = "";

    public static String model = "";

    public static String brand = "";

    public static String ipAddress = "";

    public static final String region = "";

    public static final String defaultRate = "0";

    public static final String platformId = "";

    public static final String imei = "";

    public static String mac = "";

    public static String appVersion = "";

    public static final String buildModel = "";

    public static String osVersion = "";

    public static final String networkType = "";

    public static final String carrier = "";

    public static String timestampSeed = "0";

    /** "1" on HarmonyOS, else empty. */
    public static String harmonyOsFlag = "";

    public static String qiyiId = "";

    public static String qiyiIdV2 = "";

    public static String deviceInfo = "";

    static {
        new HashSet<>();
    }

    /**
     * A key that is absent or mapped to null falls back to the fixed default host, so the result
     * is never null.
     */
    public static String getHost(String key) {
        String val = hostMap.get(key);
        return val != null ? val : "msg.monitor.example";
    }

    public static synchronized String getPlatformId() {
        return platformId;
    }

    public static synchronized String getImei() {
        return imei;
    }

    /**
     * Long.parseLong rejects null, blank and decimal text such as "1.5"; that exception is
     * swallowed and leakLimit keeps its old value.
     */
    public static void setIdleTimeout(String valueStr) {
        try {
            long value = Long.parseLong(valueStr);
            MonitorConfig config1 = MonitorConfig.Holder.INSTANCE;
            synchronized (config1) {
                config1.leakLimit = value;
            }
        } catch (Exception e) {
        }
    }

    public static synchronized void initConfig() {
        appKey = "YOUR_APM_APP_KEY";
    }

    public static synchronized void setDeviceId(String deviceId) {
        ApmConfig.deviceId = deviceId;
    }

    public static synchronized void setDeviceInfo(String deviceInfo) {
        ApmConfig.deviceInfo = deviceInfo;
    }

    public static synchronized void setQiyiId(String qiyiId) {
        ApmConfig.qiyiId = qiyiId;
    }

    public static synchronized void setChannelKey(String channelKey) {
        channelId = channelKey;
    }

    /** The client version the reports carry (the huidu version when there is one). */
    public static synchronized void setClientVersion(String clientVersion) {
        versionName = clientVersion;
    }

    /**
     * Checked before every monitor that start launches, so setting false before start launches
     * none; the log lines still print.
     */
    public static synchronized void setSdkEnabled(boolean flag) {
        sdkEnabled = flag;
    }

    /**
     * Both parts change together. "0.05" gives 5/100, while unparseable text gives 0/100 instead
     * of keeping the old ratio.
     */
    public static synchronized void setPostSampleRate(String rateStr) {
        try {
            int[] rate = parseSampleRatio(rateStr);
            postSampleNumerator = rate[0];
            postSampleDenominator = rate[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes netFlowEnabled, which start turns into OLDebugMonitor.enabled; traceCpu is left
     * unchanged.
     */
    public static synchronized void setTraceCpu(boolean flag) {
        netFlowEnabled = flag;
    }

    public static synchronized void setFeedbackInterval(int interval) {
        feedbackInterval = interval;
    }

    /**
     * For example "0.5" becomes 5/10, since the denominator follows the digit count after the dot.
     */
    public static synchronized void setUiSampleRate(String rateStr) {
        try {
            int[] rate = parseSampleRatio(rateStr);
            uiSampleNumerator = rate[0];
            uiSampleDenominator = rate[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void setToken(String token) {
        ApmConfig.token = token;
    }

    public static synchronized void setIpAddress(String ip) {
        ipAddress = ip;
    }

    public static synchronized void setMac(String mac) {
        ApmConfig.mac = mac;
    }

    public static synchronized void setUserSampleRate(String rateStr) {
        try {
            int[] rate = parseSampleRatio(rateStr);
            userSampleNumerator = rate[0];
            userSampleDenominator = rate[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void setMemSampleRate(String rateStr) {
        try {
            int[] rate = parseSampleRatio(rateStr);
            memSampleNumerator = rate[0];
            memSampleDenominator = rate[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void setTimeWindow(long window) {
        timeWindow = window;
    }

    public static synchronized void setNetworkMonitorSampled(boolean enabled) {
        memEnabled = enabled;
    }

    public static synchronized void setNetworkEnabled(boolean networkEnabled) {
        ApmConfig.networkEnabled = networkEnabled;
    }

    /**
     * Writes MonitorConfig.recordFlag under that object's lock; no field of this class changes.
     */
    public static void setLeakEnabled(boolean leakEnabled) {
        MonitorConfig config1 = MonitorConfig.Holder.INSTANCE;
        synchronized (config1) {
            config1.recordFlag = leakEnabled;
        }
    }

    public static synchronized void setNetTcpSampled(boolean sampled) {
        feedbackEnabled = sampled;
    }

    /**
     * Runs under the class lock, so no setter declared synchronized here can change a switch while
     * the launches are chosen. Each launch needs sdkEnabled plus its own switch. The FPS and
     * MonitorInitializer calls swallow any Throwable, so a failure there still lets later steps
     * and the logging run. Nothing records that start ran, so a second call invokes the enabled
     * entry points again.
     */
    public static void start() {
        synchronized (ApmConfig.class) {
            Logger2.debug("ApmMonitor", "starting ...");
            if (sdkEnabled && fpsEnabled) {
                try {
                    FpsMonitor.SingletonHolder.INSTANCE.startMonitoring();
                } catch (Throwable e) {
                }
            }
            if (sdkEnabled && traceCpu) {
                // Unlike the FPS and MonitorInitializer calls, this is not wrapped, so a throw
                // here exits start and skips the remaining launches and the log lines.
                FrozenFrameStarter.start();
            }
            if (sdkEnabled && nativeEnabled) {
                // context must be assigned before start whenever nativeEnabled is on, since it is
                // passed as it stands.
                OLDebugMonitor.INSTANCE.init(ApmConfig.context);
            }
            if (sdkEnabled && netFlowEnabled) {
                OLDebugMonitor.enabled = true;
            }
            // MonitorConfig's flow flag alone can trigger this even when memTracked is false.
            if (sdkEnabled && (memTracked || MonitorConfig.Holder.INSTANCE.isFlowEnable())) {
                try {
                    MonitorInitializer.InstanceHolder.INSTANCE.init();
                } catch (Throwable e) {
                }
            }

            Logger2.info("ApmMonitor", String.format("debug: %d", 0));
            Logger2.info("ApmMonitor", String.format("ui: %d, ui_sr: %d/%d", (uiEnabled ? 1 : 0), uiSampleNumerator, uiSampleDenominator));
            Logger2.info("ApmMonitor", String.format("fps: %d, user_sr: %d/%d, post_sr: %d/%d", (fpsEnabled ? 1 : 0), userSampleNumerator, userSampleDenominator, postSampleNumerator, postSampleDenominator));
            Logger2.info("ApmMonitor", String.format("feedback: %d", (feedbackTracked ? 1 : 0)));
            Logger2.info("ApmMonitor", String.format("mem: %d", (memTracked ? 1 : 0)));
            Logger2.info("ApmMonitor", String.format("glmem: %d", 0));
            Logger2.info("ApmMonitor", String.format("netflow: %d", (MonitorConfig.Holder.INSTANCE.isFlowEnable() ? 1 : 0)));
            Logger2.info("ApmMonitor", String.format("network: %d", (networkEnabled ? 1 : 0)));
        }
    }

    public static synchronized void stopTracking() {
    }

    public static synchronized void pauseTracking() {
    }

    public static synchronized void resumeTracking() {
    }

    /**
     * Sets MonitorConfig.foreground under its lock; feedbackEnabled and feedbackTracked here stay
     * as they are.
     */
    public static void enableFeedback() {
        MonitorConfig config2 = MonitorConfig.Holder.INSTANCE;
        synchronized (config2) {
            config2.foreground = true;
        }
    }

    /**
     * An empty list returns early and keeps the old names, while any other list clears them first,
     * so a list of only blank names leaves none. A null element fails in trim and is skipped by
     * the catch; a null list throws from size.
     */
    public static synchronized void setIgnoredPackages(ArrayList<String> packageNames) {
        if (packageNames.size() == 0) {
            return;
        }
        ignoredPackages.clear();
        ArrayList fakes = new ArrayList();
        for (Object o : packageNames) {
            try {
                String local = ((String) o).trim();
                if (local.length() > 0) {
                    fakes.add(local);
                }
            } catch (Exception e) {
            }
        }
        if (!fakes.isEmpty()) {
            ignoredPackages.addAll(fakes);
        }
    }

    // Turns a decimal rate such as "0.25" into {numerator, denominator}; invalid input gives {0, 100}.
    public static int[] parseSampleRatio(String rateStr) {
        int[] rates = new int[]{0, 100};
        try {
            double rate = Double.parseDouble(rateStr);
            // Clamping runs first: "1.5" yields 100/100 and "-2" yields 0/100, and exactly 0 or 1
            // return before the digit count is used.
            if (rate > 1) {
                rate = 1;
            } else if (rate < 0) {
                rate = 0;
            }
            if (rate == 1) {
                rates[0] = 100;
                rates[1] = 100;
                return rates;
            } else if (rate == 0) {
                rates[0] = 0;
                rates[1] = 100;
                return rates;
            }
            // The denominator is 10 raised to the number of characters after the dot, so "0.25"
            // gives 100 and a numerator of (int)(100 * 0.25) = 25. Without a dot, indexOf returns
            // -1 and the whole length counts: "5e-1" parses as 0.5 and gives 5000/10000.
            int dotOffset = rateStr.indexOf('.');
            int decimals = rateStr.length() - dotOffset - 1;
            if (decimals <= 0) {
                rates[0] = 0;
                rates[1] = 100;
                return rates;
            }
            // Past nine digits the power exceeds int range and the cast saturates at
            // Integer.MAX_VALUE; the numerator cast truncates toward zero.
            rates[1] = (int) Math.pow(10, decimals);
            rates[0] = (int) (rates[1] * rate);
            return rates;
        } catch (Exception e) {
        }

        rates[0] = 0;
        rates[1] = 100;
        return rates;
    }

    /**
     * The double division matters: 3/2 in int arithmetic is 1 and would pass, but as a double it
     * is 1.5, so both parts are reset to 1/1.
     */
    public static void setNetworkSampleRate(String rateStr) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            int[] rates = IoUtils2.parseRatio(rateStr);
            config.sampleRate = rates[0];
            config.rateBase = rates[1];
            if (((double) config.sampleRate / config.rateBase) > 1.0) {
                config.sampleRate = 1;
                config.rateBase = 1;
            }
        }
    }

    /**
     * Same parse and 1/1 cap as setNetworkSampleRate, stored in recordCount and mapCount.
     */
    public static void setPrimarySampleRate(String rateStr) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            int[] rates = IoUtils2.parseRatio(rateStr);
            config.recordCount = rates[0];
            config.mapCount = rates[1];
            if (((double) config.recordCount / config.mapCount) > 1.0) {
                config.recordCount = 1;
                config.mapCount = 1;
            }
        }
    }

    /**
     * Values under 0.2 are raised to 0.2, so "0.1" stores 0.2. "NaN" parses, fails the comparison
     * and is stored as is. Unparseable text leaves recordRate unchanged.
     */
    public static void setRecordRate(String valueStr) {
        try {
            float value = Float.parseFloat(valueStr);
            MonitorConfig config = MonitorConfig.Holder.INSTANCE;
            synchronized (config) {
                config.recordRate = value;
                if (value < 0.2f) {
                    config.recordRate = 0.2f;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Floor of 0.8 on leakRate: "0.5" stores 0.8, "0.9" stores 0.9, and bad text changes nothing.
     */
    public static void setFpsMinRate(String valueStr) {
        try {
            float value = Float.parseFloat(valueStr);
            MonitorConfig config = MonitorConfig.Holder.INSTANCE;
            synchronized (config) {
                config.leakRate = value;
                if (value < 0.8f) {
                    config.leakRate = 0.8f;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same parse and 1/1 cap as setNetworkSampleRate, into maxDuration and sampleBase.
     */
    public static void setFrameSampleRate(String valueStr) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            int[] values = IoUtils2.parseRatio(valueStr);
            config.maxDuration = values[0];
            config.sampleBase = values[1];
            if (((double) config.maxDuration / config.sampleBase) > 1.0) {
                config.maxDuration = 1;
                config.sampleBase = 1;
            }
        }
    }

    /**
     * Same parse and 1/1 cap as setNetworkSampleRate, into maxEvents and sampleLimit.
     */
    public static void setPostCpuSampleRate(String valueStr) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            int[] values = IoUtils2.parseRatio(valueStr);
            config.maxEvents = values[0];
            config.sampleLimit = values[1];
            if (((double) config.maxEvents / config.sampleLimit) > 1.0) {
                config.maxEvents = 1;
                config.sampleLimit = 1;
            }
        }
    }

    /**
     * Floor of 0.5 on samplePercent, with the same NaN and bad-text behaviour as setRecordRate.
     */
    public static void setNetMinRate(String valueStr) {
        try {
            float value = Float.parseFloat(valueStr);
            MonitorConfig config = MonitorConfig.Holder.INSTANCE;
            synchronized (config) {
                config.samplePercent = value;
                if (value < 0.5f) {
                    config.samplePercent = 0.5f;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets enterFlag and leaves scanEnabled here untouched; nothing in this class turns enterFlag
     * back off.
     */
    public static void enableScan() {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            config.enterFlag = true;
        }
    }

    public static void enableExtraMonitor() {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            config.extraMonitorEnabled = true;
        }
    }

    /**
     * Keeps the given reference in MonitorConfig.hcimEncoder under its lock; null is stored as
     * well.
     */
    public static void setFeedbackEncoder(final SensitiveUserChecker encoder) {
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        synchronized (config) {
            config.hcimEncoder = encoder;
        }
    }
}
