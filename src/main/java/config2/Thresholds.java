/*
 * Groups numeric, boolean and key-set tuning values in one mutable class and builds one shared
 * DEFAULT instance, filling its fields in a static initializer.
 */
package config2;

import java.util.HashSet;

public final class Thresholds {
    public boolean enabled;
    public double ratio;
    public int minItems;
    public int maxItems;
    public int minDelayMs;
    public int maxDelayMs;
    public double threshold;
    public boolean useCache;
    public int timeoutMs;
    public int retryDelayMs;
    public int pageSize;
    public int maxRetries;
    public int maxPages;
    public HashSet<String> keys;

    /**
     * DEFAULT is a single static instance with public non-final fields, so any code that writes to
     * it changes the values every other reader of DEFAULT sees.
     */
    public static final Thresholds DEFAULT = new Thresholds();

    static {
        DEFAULT.enabled = false;
        DEFAULT.ratio = 0.05;
        DEFAULT.minItems = 10;
        DEFAULT.maxItems = 100;
        DEFAULT.minDelayMs = 500;
        DEFAULT.maxDelayMs = 2000;
        DEFAULT.threshold = 0.2;
        DEFAULT.useCache = true;
        DEFAULT.timeoutMs = 2000;
        DEFAULT.retryDelayMs = 600;
        DEFAULT.pageSize = 200;
        DEFAULT.maxRetries = 10;
        DEFAULT.maxPages = 5;
        // DEFAULT starts with an empty key set.
        DEFAULT.keys = new HashSet<>();
    }
}
