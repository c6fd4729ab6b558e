/*
 * Callback contract for pingback delivery. It has start and reset, per-pingback saved, retry, sent
 * and failed events, and batch sent, failed and dropped events; onSaved and onRetry may receive
 * null.
 */
package app.pingback6;

import androidx.annotation.Nullable;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public interface PingbackListener {
    String getName();

    void start();

    void reset();

    void onFailed(Pingback pingback, int code);

    void onSaved(@Nullable Pingback pingback);

    void onRetry(@Nullable Pingback pingback, int retryTimes);

    void onSent(Pingback pingback, int code);

    void onBatchFailed(List<Pingback> list);

    void onBatchDropped(List<Pingback> list);

    void onBatchSent(List<Pingback> list);
}
