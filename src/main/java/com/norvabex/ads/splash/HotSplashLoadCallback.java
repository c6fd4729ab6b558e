/*
 * Receives the result of the cache load that HotSplash.parseResponse starts for one realtime
 * response. It acts only if it claims splashFinished_ before HotSplashTimeoutTask does. Code 2
 * falls back with -23, and any other code shows the realtime ads. onSplashReady is called with the
 * given map either way.
 */
package com.norvabex.ads.splash;

import ad.delivery.AdResponse;

import com.norvabex.ads.union.AdnCacheManager;

import java.util.HashMap;

public final class HotSplashLoadCallback implements AdnCacheManager.AdnLoadCallback {
    public final AdResponse adResponse;
    public final HotSplash hotSplash;

    public HotSplashLoadCallback(HotSplash hotSplash, AdResponse adResponse) {
        this.hotSplash = hotSplash;
        this.adResponse = adResponse;
    }

    @Override // com.norvabex.ads.union.AdnCacheManager.AdnLoadCallback
    public final void onResult(int code, HashMap<Integer, String> hashMap) {
        HotSplash hotSplash = this.hotSplash;
        if (hotSplash.splashFinished_.compareAndSet(false, true)) {
            AdResponse adResponse = this.adResponse;
            if (code != 0) {
                if (code != 2) {
                    hotSplash.onHotSplashSuccessByHttp(adResponse);
                } else {
                    hotSplash.finishWithCode(-23, adResponse);
                }
            } else {
                hotSplash.onHotSplashSuccessByHttp(adResponse);
            }
        }
        hotSplash.dataSource.onSplashReady(hashMap);
    }
}
