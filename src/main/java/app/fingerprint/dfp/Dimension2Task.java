/*
 * Collects fingerprint dimension 2 for a FingerprintCollector and passes its flag on to that
 * collection, logging the time it took. Like the dimension 1 task, it always counts down the
 * shared latch when done.
 */
package app.fingerprint.dfp;

import com.velreren.security.fingerprint.utils.DfpDebugHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

/**
 * Task for collecting fingerprint dimension 2.
 */
public final class Dimension2Task implements Runnable {
    public final FingerprintCollector host;

    /** Flag passed on to the dimension 2 collection */
    public final boolean forceFlag;

    public Dimension2Task(FingerprintCollector host, boolean forceFlag) {
        super();
        this.host = host;
        this.forceFlag = forceFlag;
    }

    @Override
    public final void run() {
        try {
            long start = System.currentTimeMillis();
            // Only the end time is logged here; unlike dimension 1, no start message is written.
            FingerprintCollector.collectDimension2(host, forceFlag);
            long interval = System.currentTimeMillis() - start;

            DfpDebugHelper.addMsg("dimension 2 end:" + interval);
        } catch (Throwable t) {
            FpDebugLog.log(t);
        } finally {
            // Counting down in finally keeps the latch count right even when collection throws, so
            // a thread waiting on the latch does not block forever.
            host.latch.countDown();
        }
    }
}
