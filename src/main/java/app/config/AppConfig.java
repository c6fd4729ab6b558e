package app.config;

import com.iqiyi.nadouai.comp.crashreporter.CrashInfoCollector;

/**
 * Settings of the APM block monitor: the report credentials, when a block is worth reporting and
 * how many reports a day may go out, and the collector that saves the reports.
 */
public final class AppConfig {
    public String appKey;
    public String appSecret;

    /** Main thread blocks of at least this many milliseconds are reported. */
    public long blockReportThreshold;

    public int blockMaxReportsPerDay;

    public CrashInfoCollector crashInfoCollector;
}
