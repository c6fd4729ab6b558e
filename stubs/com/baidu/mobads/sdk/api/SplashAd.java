// Stand-in for the Baidu ad SDK (not served by any registry): the Baidu ad service is not present,
// so a splash ad has no bidding token (empty) and bidding data yields no ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class SplashAd {
    private final String placeId;
    private SplashInteractionListener listener;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public String getBiddingToken() {
        Log.i("BaiduAd", "no splash bidding token for " + placeId + ": Baidu ad SDK not available");
        return "";
    }

    public void setBiddingData(String biddingData) {
        Log.i("BaiduAd", "no splash ad for " + placeId + ": Baidu ad SDK not available");
    }

    public void destroy() {
        listener = null;
    }
}
