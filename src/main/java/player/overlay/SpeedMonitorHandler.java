/*
 * Handler that measures received network bytes at a fixed interval. Message 2 is posted to itself
 * each interval. Each time it fires, the bytes received since the previous sample go to the
 * listener and the next sample is scheduled. Message 3 restarts sampling with the current
 * interval. If the weakly held listener is gone, messages are dropped without rescheduling, which
 * ends the loop.
 */
package player.overlay;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class SpeedMonitorHandler extends Handler {

    /**
     * Byte counter at the last sample; the next sample subtracts it.
     */
    public long mLastRxByte = TrafficStats.getTotalRxBytes();
    public long mSpeedSamplingIntervalMS = 1000L;
    /**
     * A weak reference does not keep the listener reachable by itself.
     */
    public final WeakReference<SpeedListener> listenerRef;

    public interface SpeedListener {
        void onSpeedUpdate(long bytes, long intervalMs);
    }

    public SpeedMonitorHandler(Looper looper, SpeedListener listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    private final static int MSG_SPEED_SAMPLING = 2;

    /**
     * 开始采样网络数据，设定采样间隔
     */
    public final void scheduleSampling(final long intervalMS) {
        // Resets the baseline and removes any pending sample so only one sampling loop runs.
        mSpeedSamplingIntervalMS = intervalMS;
        mLastRxByte = TrafficStats.getTotalRxBytes();
        removeMessages(MSG_SPEED_SAMPLING);
        sendEmptyMessageDelayed(MSG_SPEED_SAMPLING, mSpeedSamplingIntervalMS);
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        SpeedListener listener = listenerRef.get();
        if (listener == null) return;
        switch (msg.what) {
            case MSG_SPEED_SAMPLING: {
                // E.g. a counter rising from 5,000,000 to 5,300,000 reports 300,000 bytes over a
                // 1000 ms interval.
                long speedByte = TrafficStats.getTotalRxBytes() - mLastRxByte;
                mLastRxByte = TrafficStats.getTotalRxBytes();
                listener.onSpeedUpdate(speedByte, mSpeedSamplingIntervalMS);
                // Removing pending samples first keeps a single message queued.
                removeMessages(MSG_SPEED_SAMPLING);
                sendEmptyMessageDelayed(MSG_SPEED_SAMPLING, mSpeedSamplingIntervalMS);
                break;
            }
            case 3: {
                this.scheduleSampling(this.mSpeedSamplingIntervalMS);
                break;
            }
        }
    }
}
