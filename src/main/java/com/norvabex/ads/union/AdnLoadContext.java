/*
 * Holds what a splash load needs to report its outcome: AdnLoadTimer.reportError reads callback,
 * request, ad and viewInfo from it.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.AdSlotConfig;

import ad.delivery.AdItem;
import ad.delivery.AdResponse;

public final class AdnLoadContext {
    public final int adType;
    public final AdItem ad;
    public final AdSlotConfig viewInfo;
    public final AdResponse request;
    public final AdnCacheManager.AdnLoadCallback callback;

    public AdnLoadContext(AdnCacheManager mgr, int adId, AdsClient client, AdItem ad, AdnCacheManager.AdnLoadCallback cb, AdSlotConfig viewInfo, AdResponse response) {
        // adType holds the adId argument, the ad's index, not a type.
        adType = adId;
        this.ad = ad;
        callback = cb;
        this.viewInfo = viewInfo;
        this.request = response;
    }
}
