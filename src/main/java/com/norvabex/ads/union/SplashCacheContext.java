/*
 * Carries the ad id, manager and client that tryUseCache passes to a cached callback's onLoaded.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.AdsClient;

public final class SplashCacheContext {
    public final int adId;
    public final AdnCacheManager manager;
    public final AdsClient client;

    public SplashCacheContext(AdnCacheManager mgr, int adId, AdsClient client) {
        this.adId = adId;
        this.manager = mgr;
        this.client = client;
    }
}
