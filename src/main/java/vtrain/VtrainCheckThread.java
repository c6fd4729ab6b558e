package vtrain;

import com.iqiyi.fastdns.LookupThread;

/**
 * Runs LookupThread.vtrainCheckWithTimeout for mecId off the caller's thread and hands the result
 * to the callback, if one is set.
 */
public final class VtrainCheckThread extends Thread {
    public LookupThread lookupThread;
    public VtrainCheckCallback callback;
    public String mecId;
    public int timeout;
    public int retryTimes;
    public int updateRemainSeconds;

    @Override
    public void run() {
        int result = lookupThread.vtrainCheckWithTimeout(mecId, timeout, retryTimes, updateRemainSeconds);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
