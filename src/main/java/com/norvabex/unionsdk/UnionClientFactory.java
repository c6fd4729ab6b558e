/*
 * Chooses an ad network loader by adnId, gets bidding tokens per network, and reads a buyer id
 * through GDTAdSdk. Each call catches any Throwable, so a missing or failing network library gives
 * a fallback loader or an empty string instead of an error. Timings and lengths are logged rather
 * than token contents.
 */
package com.norvabex.unionsdk;

import android.content.Context;
import android.util.Log;

import ad.bidding.BaiduAdapter;
import ad.bidding.BiddingTokenManager;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import union.ad.UnionNativeAdLoader;
import inner.InnerAdLoader;
import inner.InnerTokenProvider;
import kuaishou.KsAdLoader;
import kuaishou.KsSceneHelper;
import debug.DebugLog;

public final class UnionClientFactory {

    /**
     * Returned when no loader matches or creation fails; both calls report error -999 to the
     * callback right away.
     */
    public static final UnionLoader fallbackLoader = new UnionLoader() {

        @Override
        public final void loadAd(AdRequest request, AdCallback callback) {
            callback.onError(-999, "class not find");
        }

        @Override
        public final void bid(AdRequest request, BidCallback callback) {
            callback.onError(-999, "class not find");
        }
    };

    public static UnionLoader createClient(int adnId, Context context) {
        UnionLoader result = null;
        try {
            // The result-is-null checks let only one branch create a loader; for example adnId 7
            // skips the first check and builds KsAdLoader.
            if (result == null && adnId == 8) {
                result = new UnionNativeAdLoader(context);
            }
            if (result == null && adnId == 7) {
                result = new KsAdLoader();
            }
            if (result == null && adnId == 5) {
                result = new BaiduAdapter();
            }
            if (result == null && adnId == 4) {
                result = new InnerAdLoader(context);
            }
        } catch (Throwable tx) {
            result = null;
            Log.e("cupid_union", "get client failed", tx);
        }
        if (result == null) {
            result = fallbackLoader;
        }
        return result;
    }

    /**
     * The request must not be null, because posId is read for logging after the try block.
     */
    public static String getToken(Context context, int adnId, AdRequest request) {
        String result ;
        long tick = System.currentTimeMillis();
        try {
            if (adnId == 4) {
                result = InnerTokenProvider.getToken(request);
            } else if (adnId == 8) { // tencent
                result = GDTAdSdk.getGDTAdManger().getSDKInfo(request.posId);
            } else if (adnId == 5) {
                result = BiddingTokenManager.getInstance().fetchBiddingToken(context, request);
            } else if (adnId == 7) { // kuaishou
                // A token is fetched only when getSdkStatus(7) is not 0, meaning the login flag is
                // set; otherwise the result is empty.
                if (QiUnion.getSdkStatus(7) != 0) {
                    result = KsAdSDK.getLoadManager().getBidRequestTokenV2(KsSceneHelper.buildScene(request));
                } else {
                    result = "";
                }
            } else {
                result = "";
            }
        } catch (Throwable tx) {
            result = "";
            Log.e("cupid_union", "get token: ", tx);
        }
        // Some network calls can return null, so the result is normalised to an empty string
        // before length is read.
        if (result == null) {
            result = "";
        }
        long cost = System.currentTimeMillis() - tick;
        // Logs the adnId, posId, time taken in milliseconds and token length, not the token
        // itself.
        String msg = "get token: " + adnId + "," + request.posId + ";" + cost + ";" + result.length();
        DebugLog.debugFormat("UnionClientFactory", msg);
        return result;
    }

    public static String getBuyerId() {
        String buyerId = "";
        try {
            long t = System.currentTimeMillis();
            String msg;
            // If this returns null, the length call below throws, the catch logs it, and null is
            // returned instead of the empty default.
            buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(null);
            msg = "getGDTBuyerId: " + (System.currentTimeMillis() - t) + ";" + buyerId.length();
            DebugLog.debugFormat("UnionClientFactory", msg);
        } catch (Throwable e) {
            Log.e("cupid_union", "get BuyerId: ", e);
        }
        return buyerId;
    }
}
