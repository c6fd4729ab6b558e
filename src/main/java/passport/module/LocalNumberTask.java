/*
 * Reports a local-number check, passing whether prefetched phone data is currently available.
 */
package passport.module;

import app.galvavan.MobileLoginHelper;

public final class LocalNumberTask implements Runnable {
    @Override
    public final void run() {
        MobileLoginHelper.reportLocalNumberCheck("local_number", MobileLoginHelper.isPrefetchAvailable());
    }
}
