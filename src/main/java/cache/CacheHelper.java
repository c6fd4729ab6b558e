package cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the cached device fingerprint: blank checks, its expiry and writing collected data
 * to a file.
 */
public final class CacheHelper {
    private CacheHelper() {
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Whether a fingerprint fetched at lastCollectTime (ms) is out of date, graceMs ahead of time:
     * config is its ttl in seconds and expiryText its expiry time (seconds or ms since the epoch).
     * When neither can be read, it counts as expired so that a new one is fetched.
     */
    public static boolean isExpired(String config, long lastCollectTime, long graceMs, String expiryText) {
        long now = System.currentTimeMillis();
        long ttlSeconds = parseLong(config);
        long expireAt = parseLong(expiryText);
        if (ttlSeconds <= 0 && expireAt <= 0) {
            return true;
        }
        if (ttlSeconds > 0 && now >= lastCollectTime + ttlSeconds * 1000L - graceMs) {
            return true;
        }
        if (expireAt > 0) {
            long expireAtMs = expireAt < 100000000000L ? expireAt * 1000L : expireAt;
            return now >= expireAtMs - graceMs;
        }
        return false;
    }

    /** Writes content to dir/fileName (UTF-8), creating dir; append keeps what is there. */
    public static void saveToFile(String dir, String fileName, String content, boolean append) {
        if (isBlank(dir) || isBlank(fileName) || content == null) {
            return;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), append), StandardCharsets.UTF_8)) {
            writer.write(content);
        } catch (Exception ignored) {
            // the data is collected again next time
        }
    }

    private static long parseLong(String text) {
        if (isBlank(text)) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
