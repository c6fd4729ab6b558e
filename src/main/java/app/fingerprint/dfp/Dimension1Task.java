/*
 * Collects fingerprint dimension 1 for a FingerprintCollector on whatever thread runs it, and logs
 * the time it took. It always counts down the collector's latch when it finishes.
 */
package app.fingerprint.dfp;

import com.velreren.security.fingerprint.utils.DfpDebugHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

/**
 * Task for collecting fingerprint dimension 1.
 */
public final class Dimension1Task implements Runnable {
    public final FingerprintCollector host;

    public Dimension1Task(FingerprintCollector host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        try {
            long start = System.currentTimeMillis();
            DfpDebugHelper.addMsg("dimension 1 start");
            // A Throwable thrown here skips the end-time message and is only logged.
            FingerprintCollector.collectDimension1(host);
            long interval = System.currentTimeMillis() - start;
            DfpDebugHelper.addMsg("dimension 1 end:" + interval);
        } catch (Throwable t) {
            FpDebugLog.log(t);
        } finally {
            // The countDown runs in finally, so a thread waiting on the latch is released even
            // when collection throws.
            host.latch.countDown();
        }
    }
}
