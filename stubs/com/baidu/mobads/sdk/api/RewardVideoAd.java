// Stand-in for the Baidu ad SDK (not served by any registry): the Baidu ad service is not present,
// so a reward video ad has no bidding token (empty) and never loads.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.Log;

public class RewardVideoAd {
    private final String placeId;
    private boolean showDialogOnSkip;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        this.placeId = placeId;
    }

    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
        this.showDialogOnSkip = showDialogOnSkip;
    }

    public String getBiddingToken() {
        Log.i("BaiduAd", "no reward video bidding token for " + placeId + ": Baidu ad SDK not available");
        return "";
    }

    public interface RewardVideoAdListener {
    }
}
