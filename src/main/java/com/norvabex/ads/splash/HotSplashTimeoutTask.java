/*
 * Runs on the HotSplash timer thread when the cache load budget set in parseResponse expires. If
 * it claims splashFinished_ before HotSplashLoadCallback, a first slot with no pending ads falls
 * back with -20; otherwise the realtime ads are shown.
 */
package com.norvabex.ads.splash;

import ad.delivery.AdResponse;
import ad.delivery.AdSlot;

public final class HotSplashTimeoutTask implements Runnable {
    public final AdResponse adResponse;
    public final HotSplash hotSplash;

    public HotSplashTimeoutTask(HotSplash hotSplash, AdResponse adResponse) {
        this.hotSplash = hotSplash;
        this.adResponse = adResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HotSplash hotSplash = this.hotSplash;
        if (hotSplash.splashFinished_.compareAndSet(false, true)) {
            AdResponse adResponse = this.adResponse;
            if (((AdSlot) adResponse.slots.get(0)).countPendingAds() == 0) {
                hotSplash.finishWithCode(-20, adResponse);
            } else {
                hotSplash.onHotSplashSuccessByHttp(adResponse);
            }
        }
    }
}
