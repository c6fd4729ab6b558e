package org.velreren.android.pingback.config;

import android.content.Context;

import pingback.log.PingbackLog;

import org.velreren.android.pingback.logger.IPingbackLogger;

/**
 * Static setters only, so the private constructor blocks instantiation. Out-of-range values are
 * ignored and the previous setting is kept.
 */
public class PingbackConfiguration {

    // The pingback SDK's limits, set below and read by its scheduler, session manager and
    // senders. Default not in the tree: the comments' example values.
    public static long expireDurationMs = 604800000L;
    public static long sessionHotIntervalMs = 1800000L;
    public static long sessionTotalMs = 3600000L;
    public static int maxCountPerRequest = 10;
    private static int maxDbLoad = 10;
    private static int clientStartMaxDbLoad = 10;
    public static int maxAccumulateCount = 10;
    public static int postBodyMaxBytes = 65536;
    private static long dbSweepDeliverIntervalMs = 60000L;
    public static long startDelayMs = 0L;
    // Reset to 0 by the scheduler when the launch pingback waits for a network, to -1 by the
    // network receiver once it has queued the sweeps.
    public static long lastSweepTimestamp;

    private PingbackConfiguration() {

    }

    /** The number of pingbacks loaded from a store at client start. */
    public static int getClientStartMaxDbLoad() {
        return clientStartMaxDbLoad;
    }

    /** The number of pingbacks loaded from a store per sweep. */
    public static int getMaxDbLoad() {
        return maxDbLoad;
    }

    /** The delay between two store sweeps; every trigger ({@code from}) uses the one interval. */
    public static long getDbSweepDeliverInterval(String from) {
        return dbSweepDeliverIntervalMs;
    }

    /**
     * Sets the number of pingbacks loaded from the database at client start.
     *
     * @param limitation the threshold number of pingbacks. Invalid if this value is a non-positive number.
     */
    public static void setClientStartMaxDbLoadLimitation(int limitation) {
        if (limitation > 0) {
            clientStartMaxDbLoad = limitation;
        }
    }

    public static void setMaxDbLoadLimitation(int limitation) {
        if (limitation > 0) {
            maxDbLoad = limitation;
        }
    }

    /**
     * Sets the interval for sweeping and delivering pingbacks cached in the database.
     * <p>The value is only changed while the current interval is not zero.</p>
     *
     * @param db_sweep_deliver_interval the time interval in milliseconds or zero if disable.
     */
    public static void setDbSweepDeliverInterval(long db_sweep_deliver_interval) {
        // Once the stored interval is zero, this method can never change it again. A non-zero
        // value can still be set to zero, though.
        if (dbSweepDeliverIntervalMs != 0) {
            dbSweepDeliverIntervalMs = db_sweep_deliver_interval;
        }
    }

    /**
     * Sets the accumulated count of pingbacks that triggers a delivery.
     *
     * @param max_accumulate_count the threshold number of pingbacks for triggering urgent delivery.
     *                             Invalid if this value is not greater than one.
     */
    public static void setMaxAccumulateCount(int max_accumulate_count) {
        // Values of one or less are ignored.
        if (max_accumulate_count > 1) {
            maxAccumulateCount = max_accumulate_count;
        }
    }

    /**
     * Sets the maximum count of pingbacks sent in one request.
     *
     * @param max_count_per_request the maximum pingbacks count for one POST request.
     *                              Invalid if this value is not greater than one.
     */
    public static void setMaxCountPerRequest(int max_count_per_request) {
        if (max_count_per_request > 1) {
            maxCountPerRequest = max_count_per_request;
        }
    }

    /**
     * The maximum lifetime of a pingback, in days.
     *
     * @param expire_duration the lifetime in days. Invalid if this value is a non-positive number.
     */
    public static void setPingbackMaximumLifetime(int expire_duration) {
        if (expire_duration > 0) {
            // The long literal keeps the product out of int range. For example, 30 days is
            // 2,592,000,000 ms, which exceeds Integer.MAX_VALUE.
            expireDurationMs = expire_duration * 86400000L;
        }
    }

    /**
     * Defines the session hot interval, in minutes.
     *
     * @param gap_session_hot_interval time interval in minutes.
     *                                 Invalid if this value is a non-positive number.
     */
    public static void setSessionHotInterval(int gap_session_hot_interval) {
        if (gap_session_hot_interval > 0) {
            // Minutes to milliseconds: 30 becomes 1,800,000. The long literal avoids int overflow.
            sessionHotIntervalMs = gap_session_hot_interval * 60000L;
        }
    }

    /**
     * Defines the total session duration, in minutes.
     *
     * @param interval_session_total time interval in minutes.
     *                               Invalid if this value is a non-positive number.
     */
    public static void setSessionTotalDuration(int interval_session_total) {
        if (interval_session_total > 0) {
            // Minutes to milliseconds: 60 becomes 3,600,000.
            sessionTotalMs = interval_session_total * 60000L;
        }
    }

    /**
     * The delay duration in milliseconds to start the logging service.
     *
     * @param start_delay_interval delay in milliseconds.
     *                             Invalid if this value is a non-positive number.
     */
    public static void setStartDelayTimeMillis(long start_delay_interval) {
        if (start_delay_interval > 0) {
            startDelayMs = start_delay_interval;
        }
    }

    /**
     * Defines the max body size for a single request, in kilo bytes.
     *
     * @param post_body_max_size_kb maximum kilo bytes of data for single request sent by HTTP POST.
     */
    @Deprecated
    public static void setPingbackLimitBodySize(Context context, int post_body_max_size_kb) {
        // The context is ignored.
        setMaxPostBodySizeInKb(post_body_max_size_kb);
    }

    /**
     * Defines the maximum amount of pingbacks put together for a single request.
     *
     * @param max_request_count maximum count of pingbacks in single request sent by HTTP POST.
     */
    @Deprecated
    public static void setPingbackLimitNum(Context context, int max_request_count) {
        // The same rule as setMaxCountPerRequest applies here, and the context is ignored.
        if (max_request_count > 1) {
            maxCountPerRequest = max_request_count;
        }
    }

    /**
     * Indicates the maximum body size for single request in kilo bytes.
     * <p>Invalid if this value is a non-positive number.</p>
     *
     * @param sizeInKb the maximum body size for each request in kilo bytes.
     */
    public static void setMaxPostBodySizeInKb(int sizeInKb) {
        if (sizeInKb > 0) {
            // Kilobytes to bytes: 64 becomes 65,536.
            postBodyMaxBytes = sizeInKb * 1024;
        }
    }

    /**
     * The flag is ignored.
     *
     * @param throwOnInitFailure ignored
     */
    public static void setCrashAtInitFailure(boolean throwOnInitFailure) {
        IPingbackLogger logger = PingbackLog.logger;
    }
}
