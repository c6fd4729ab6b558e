package app.crash.config;

import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector;

import java.util.Map;

/**
 * Start-up settings of the crash reporter of one process (built by CrashReporterTask from the
 * "crash_reporter" preferences): who the app is, which collector receives the crashes, whether ANR
 * and native other-thread capture run, and the limits of the main-thread block monitor.
 */
public final class AppConfig {
    public String platform;
    /** Product id that the report sender puts in the biz error statistics. */
    public String productId;
    public String userId;
    public String channel;
    public String processName;
    public String appVersion;
    /** "1" when the process runs as a plugin, else "0". */
    public String pluginMode;
    public String patchId;
    public String pluginVersion;
    public String abTest;
    public String customInfo;
    public String deviceGradingSha1;
    public String apiGrayKey;
    public String deviceInfo;
    public Map<String, String> extras;

    public CrashInfoCollector crashCollector;
    public boolean debug;
    public boolean anrEnabled;

    public int blockSwitch;
    /** Main-thread blocks of at least this many milliseconds are recorded. */
    public int blockThreshold;
    public int blockThresholdHigh;
    public int blockMaxCountDay;
    public String blockPostWhitelist;

    public boolean nativeOtherThreadEnabled;
    public int nativeOtherThreadLimit;
    public String[] nativeOtherThreadWhitelist;
}
