package config;

/**
 * The crash reporter's config (ConfigCenter.config): whether the process is a plugin and which,
 * the channel, the device and user ids and the pingback mode, filled by CrashInfoCollector and
 * sent with each report.
 */
public final class AppConfig {
    /** "1" in a plugin process, else "0". */
    public String pluginFlag;
    public String pluginName;
    public String pluginVersion;
    public String channelKey;
    public String deviceId;
    public String qiyiId;
    public String qiyiIdV2;
    public String userId;
    public String pingbackMode;
    /** The startup report's task; the report runs at start only when one is configured. */
    public Runnable startupTask;
}
