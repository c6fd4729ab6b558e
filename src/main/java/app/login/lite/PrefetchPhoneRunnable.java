/*
 * Polling step for prefetched phone data. It logs the fragment's retryCount, then calls
 * onPhoneFetched(0) if MobileLoginHelper reports prefetch as available; otherwise it hands control
 * back through scheduleRetry.
 */
package app.login.lite;

import app.common.Logger2;
import app.galvavan.MobileLoginHelper;

public final class PrefetchPhoneRunnable implements Runnable {
    public final LiteMobileLoginFragment fragment;

    public PrefetchPhoneRunnable(LiteMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger2.logInfo("LiteMobileLoginUI", "check prefetch phone times " + fragment.retryCount);
        if (MobileLoginHelper.isPrefetchAvailable()) {
            fragment.onPhoneFetched(0);
        } else {
            fragment.scheduleRetry();
        }
    }
}
