package share.stats;

import org.velreren.android.corejar.deliver.share.ShareModuleData;

/**
 * What the last share-data request of the process asked for and got back: when it started, its
 * key (share id + rpage), its share type, the URL it was sent to (asked again when the share data
 * is retried) and the share data it returned.
 */
public final class ShareStatsRecorder {
    public static final class ShareStatsHolder {
        public static final ShareStatsRecorder instance = new ShareStatsRecorder();
    }

    /** Start of the request in ms; 0 before any request. */
    public long startTime;
    public String key;
    public int shareType;
    public String fallbackUrl;
    public ShareModuleData moduleData;
    /** The anonymous-share switch state of the share data (0 or 3: the switch may be shown). */
    public int switchState;
}
