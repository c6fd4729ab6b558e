package app.crash.task;

import android.content.Context;
import android.text.TextUtils;

import com.qualafen.crashreporter.core.CrashReportSender;

import app.crash.sampler.SamplerUtils;
import app.crash.sampler.TaskExecutor;

import config.AppConfig;

import java.util.Date;
import java.util.HashMap;

/**
 * Settings of the crash reporter shared by its callers (the crash config, the biz error sampling,
 * the times of the last crashes) and the entry for reporting business errors.
 */
public final class ConfigCenter {

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    /** Crash config; the collector fills in the plugin, channel and id fields. */
    public AppConfig config = new AppConfig();

    public final CrashTimes crashTimes = new CrashTimes();

    /** Version of the launch/storage config (LicenseStore records the consent in MMKV below 3). */
    public final Settings settings = new Settings();

    /** Biz type under which business exceptions of the cable layer are reported. */
    public String reportTag = "cable";

    /** A biz error is reported when a draw in [0, sampleRange) is below sampleThreshold. */
    public int sampleRange = 100;
    public int sampleThreshold = 100;

    private ConfigCenter() {
    }

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    public static AppConfig getConfig() {
        return INSTANCE.config;
    }

    /**
     * Starts the reporter for this process: the report sender gets the context, the process name,
     * the process start time and the crash config that every report carries.
     */
    public void init(Context context, app.crash.config.AppConfig crashConfig) {
        CrashReportSender sender = CrashReportSender.getInstance();
        sender.context = context;
        sender.processName = crashConfig.processName;
        sender.startTime = new Date(SamplerUtils.START_TIME_MILLIS);
        sender.config = crashConfig;
    }

    /** A config version as major.minor. */
    public static final class Settings {
        public int major;
        public int minor;
    }

    /** Times of the last crash (fallbackCrashTime when lastCrashTime is unknown). */
    public static final class CrashTimes {
        public long lastCrashTime;
        public long fallbackCrashTime;
    }

    /**
     * Reports a business error on the reporter's thread: bizType and bizSubType name it, level
     * its severity, extra goes into the app data.
     */
    public void report(Throwable th, String bizType, String bizSubType, String level, String extra) {
        final HashMap<String, String> appData = new HashMap<>();
        if (!TextUtils.isEmpty(extra)) {
            appData.put("extra", extra);
        }
        final Thread thread = Thread.currentThread();
        TaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                CrashReportSender.getInstance().recordCrash(th, thread.getId(), thread.getName(),
                        bizType, bizSubType, level, appData);
            }
        });
    }

    public void reportError(Throwable th, String bizType, String bizSubType, String level, String extra) {
        report(th, bizType, bizSubType, level, extra);
    }

    public void reportException(String bizType, String info, Throwable th) {
        report(th, bizType, info, "", "");
    }
}
