/*
 * Connects the union loader interface to Baidu bidding. Each request's bid token is rewrapped as a
 * JSON envelope and handed to the Baidu object that BiddingTokenManager holds for that request.
 * loadAd serves native feed requests (adType 2) through the manager's shared BaiduNativeManager,
 * and bid serves splash requests (adType 5) through the SplashWrapper cached under the request's
 * posId. Both objects exist only after an earlier BiddingTokenManager fetch for that type. Reads
 * of the manager's state hold the manager's monitor, and any other adType, a missing object or a
 * bad token ends in callback.onError.
 */
package ad.bidding;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoader;
import cupid.union.CupidUnionUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * 联盟adapter
 */
public final class BaiduAdapter implements UnionLoader {
    // 将token包装为 {"ad":[token],"n":1}
    public static String changeTokenFormat(String token, UnionLoader.ErrorCallback callback) {
        // For example, token {"k":1} becomes {"ad":[{"k":1}],"n":1}. A token that does not parse
        // as a JSON object is logged, reported once through callback with code -999, and null is
        // returned, so callers just return.
        try {
            JSONObject adObj = new JSONObject(token);
            JSONStringer stringer = new JSONStringer();
            stringer.object().key("ad").array().value(adObj).endArray().key("n").value(1L).endObject();
            return stringer.toString();
        } catch (Exception e) {
            CupidUnionUtils.logError("changeTokenFormat:", e);
            callback.onError(-999, "changeTokenFormat error");
            return null;
        }
    }

    @Override
    public final void loadAd(AdRequest request, UnionLoader.AdCallback callback) {
        String adJson = changeTokenFormat(request.bidToken, callback);
        if (adJson == null) {
            return;
        }
        //非splash的广告
        if (request.adType == 2) {
            BiddingTokenManager tokenManager = BiddingTokenManager.getInstance();
            BaiduNativeManager manager;
            // nativeManager is set lazily by fetchBiddingToken, so it stays null until a native
            // token has been fetched.
            synchronized (tokenManager) {
                manager = tokenManager.nativeManager;
            }
            if (manager != null) {
                // The place id is the request's posId, the same parameter fetchBiddingToken used
                // to get the feed token.
                RequestParameters requestParameters = new RequestParameters.Builder().setAdPlaceId(request.posId).build();
                FeedListener listener = new FeedListener();
                // Results go to a new FeedListener, not to callback, so in this method callback
                // only ever hears errors.
                manager.setFeedBiddingData(requestParameters, adJson, listener);
            } else{
                callback.onError(-999, "baiduNativeManager is null");
            }
        } else{
            // Only adType 2 is served here; splash bidding goes through bid instead.
            callback.onError(-999, "function_use_error");
        }
    }

    @Override
    public final void bid(AdRequest request, UnionLoader.BidCallback callback) {
        String adJson = changeTokenFormat(request.bidToken, callback);
        if (adJson == null) {
            return;
        }
        //开屏
        if (request.adType == 5) {

            BiddingTokenManager tokenManager = BiddingTokenManager.getInstance();
            BiddingAd cachedAd;
            synchronized (tokenManager) {
                // adCache is created lazily by getAd, so a null map and a missing entry both mean
                // there is no wrapper.
                HashMap adCache = tokenManager.adCache;
                if (adCache == null) {
                    cachedAd = null;
                } else {
                    cachedAd = (BiddingAd) adCache.get(request.posId);
                }
            }
            SplashWrapper splashAd = (SplashWrapper) cachedAd;
            // A null here means no splash was cached for this posId, or SplashWrapper.destroy has
            // already evicted it.
            if (splashAd == null) {
                callback.onError(-999, "ad destroy!");
                return;
            }

            // The context carries both the wrapper and the callback, so SplashWrapper can destroy
            // itself and report if its SDK ad is gone.
            splashAd.setBiddingData(adJson, new SplashBiddingContext(splashAd, callback));
        } else{
            // The message carries the type, e.g. adType 4 gives "ad_type_error_4".
            callback.onError(-999, "ad_type_error_" + request.adType);
        }
    }
}
