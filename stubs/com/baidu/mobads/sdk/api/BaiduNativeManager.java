// Stand-in for the Baidu ad SDK (not served by any registry): the Baidu ad service is not present,
// so no bidding token is issued (empty) and bidding data yields no feed ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class BaiduNativeManager {
    private final String appSid;

    public BaiduNativeManager(Context context, String appSid) {
        this.appSid = appSid;
    }

    public String getFeedBiddingToken(RequestParameters parameters) {
        Log.i("BaiduAd", "no bidding token for " + parameters + ": Baidu ad SDK not available");
        return "";
    }

    public void setFeedBiddingData(RequestParameters parameters, String biddingData, FeedAdListener listener) {
        Log.i("BaiduAd", "no feed ad for " + parameters + " (app " + appSid + "): Baidu ad SDK not available");
    }

    public interface FeedAdListener {
    }
}
