/*
 * Handles a failed native ad load started by UnionAdnManager.loadNativeAds. It sets the ad's
 * status to 3, drops the view registration for its identifier under the owner's lock so
 * bindAdnView no longer finds it, and sends an adnSdk pingback with the elapsed time, a fixed -999
 * code and the URL-encoded message.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionLoader;

import ad.delivery.AdItem;

public final class NativeAdLoadErrorCallback implements UnionLoader.AdCallback {
    public final AdItem ad;
    public final int adId;
    public final AdnCode adnInfo;
    public final String identifier;
    public final long startTime;
    public final UnionAdnManager owner;

    public NativeAdLoadErrorCallback(UnionAdnManager owner, AdItem ad, long startTime, int adId, String identifier, AdnCode adnInfo) {
        this.owner = owner;
        this.ad = ad;
        this.startTime = startTime;
        this.adId = adId;
        this.identifier = identifier;
        this.adnInfo = adnInfo;
    }

    @Override
    public void onError(final int code, final String msg) {
        ad.adStatus = 3;
        long useTime = System.currentTimeMillis() - startTime;
        Logger.logError("onNativeAdLoad(): adId:" + adId + "; code:-999; msg: " + msg);
        synchronized (owner.lock) {
            owner.registerInfos.remove(identifier);
        }
        owner.sendAdPingback(adId, adnInfo, useTime, "errCode:-999;errMsg:" + CupidUtils2.urlEncode(msg));

        // Stops quietly once the weakly held client has been collected.
        AdsClient client = owner.clientRef.get();
        if (client == null) {
            return;
        }
        client.getIAdnLoadReceiver();
    }
}
