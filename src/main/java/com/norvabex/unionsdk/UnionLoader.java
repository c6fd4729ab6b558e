/*
 * Declares one loader per ad network for loading ads and bidding, both reporting failures through
 * the onError code and message.
 */
package com.norvabex.unionsdk;

public interface UnionLoader {

    void loadAd(AdRequest request, AdCallback callback);

    void bid(AdRequest request, BidCallback callback);

    interface ErrorCallback {
        void onError(int errCode, String msg);
    }

    interface AdCallback extends ErrorCallback {
    }

    interface BidCallback extends ErrorCallback {
    }
}
