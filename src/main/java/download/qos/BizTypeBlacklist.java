/*
 * Holds the biz types whose downloads DownloadQosReporter never reports QoS for.
 */
package download.qos;

public final class BizTypeBlacklist {

    public static final int[] blacklistTypes = new int[]{
            -1, 11, 10, 19
    };
}
