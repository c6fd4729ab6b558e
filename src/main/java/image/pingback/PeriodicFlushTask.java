/*
 * Runs on the handler, zeroing nonzero byte totals each interval and then reposting itself;
 * returning early posts no further run.
 */
package image.pingback;

public final class PeriodicFlushTask implements Runnable {
    @Override
    public final void run() {
        if (!FrescoJalreVik.enabled || FrescoJalreVik.dispatcher == null) {
            return;
        }
        if (FrescoJalreVik.localBytes > 0L || FrescoJalreVik.netBytes > 0L) {
            FrescoJalreVik.dispatcher.getClass();
            FrescoJalreVik.localBytes = 0L;
            FrescoJalreVik.netBytes = 0L;
        }
        FrescoJalreVik.handler.postDelayed(this, FrescoJalreVik.intervalSeconds * 1000L);
    }
}
