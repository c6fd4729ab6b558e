// Stand-in for the Baidu ad SDK (not served by any registry): the Baidu ad service is not present,
// so an interstitial ad has no bidding token (empty) and never loads.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class ExpressInterstitialAd {
    private final String placeId;
    private boolean dialogFrame;
    private ExpressInterstitialListener loadListener;

    public ExpressInterstitialAd(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setDialogFrame(boolean dialogFrame) {
        this.dialogFrame = dialogFrame;
    }

    public void setLoadListener(ExpressInterstitialListener loadListener) {
        this.loadListener = loadListener;
    }

    public String getBiddingToken() {
        Log.i("BaiduAd", "no interstitial bidding token for " + placeId + ": Baidu ad SDK not available");
        return "";
    }
}
