package veyron;

import com.iqiyi.fastdns.LookupThread;

/**
 * Runs LookupThread.veyronPlaylistCountWithTimeout off the caller's thread and hands the count to
 * the callback, if one is set.
 */
public final class PlaylistCountThread extends Thread {
    public LookupThread lookupThread;
    public PlaylistCountCallback callback;
    public int timeout;
    public int retryTimes;
    public int updateRemainSeconds;

    @Override
    public void run() {
        int count = lookupThread.veyronPlaylistCountWithTimeout(timeout, retryTimes, updateRemainSeconds);
        if (callback != null) {
            callback.onResult(count);
        }
    }
}
