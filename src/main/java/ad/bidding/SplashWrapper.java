/*
 * Wraps a Baidu SplashAd for one placement and ties it to BiddingTokenManager's adCache. The bid
 * token comes from the SplashAd, and BaiduAdapter.bid later passes the wrapped token back through
 * setBiddingData. destroy evicts the posId from the cache and releases the SplashAd. Once ad is
 * null, setBiddingData reports error -1 instead of forwarding.
 */
package ad.bidding;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norvabex.ads.union.SplashCacheContext;
import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoadCallback;
import com.norvabex.unionsdk.UnionLoader;

public final class SplashWrapper implements UnionLoadCallback, SplashInteractionListener, BiddingAd  {
    public SplashAd ad;
    public SplashWrapper(Context context, AdRequest req){
        String posId = req.posId;
        // placementId is kept apart from ad because destroy nulls ad but still needs the posId to
        // evict the cache entry.
        placementId = posId;
        RequestParameters.Builder builder = new RequestParameters.Builder().addExtra("timeout","1500");
        builder.addExtra("displayDownloadInfo","true");
        builder.addExtra("loadAfterCacheEnd","true");
        RequestParameters request = builder.build();
        ad = new SplashAd(context, posId,request,this);
    }

    @Override
    public final String getBiddingToken() {
        return ad.getBiddingToken();
    }

    public final String placementId;

    @Override
    public final void onLoaded(SplashCacheContext splashCacheContext) {

    }

    @Override
    public final void destroy() {
        // The null check makes destroy act only once; a second call finds ad null and does
        // nothing.
        if (null != ad) {
            BiddingTokenManager tokenManager = BiddingTokenManager.getInstance();
            synchronized (tokenManager) {
                // adCache is non-null for any wrapper that came from getAd, because getAd creates
                // the map before caching.
                tokenManager.adCache.remove(placementId);
            }
            ad.destroy();
            ad = null;
        }
    }

    public final void setBiddingData(String token, SplashBiddingContext biddingContext) {
        if (ad == null) {
            // BaiduAdapter builds the context from this same wrapper, so destroy here is a no-op
            // on an already-null ad, and the callback still gets the error.
            SplashWrapper wrapper = biddingContext.ad;
            UnionLoader.BidCallback callback = biddingContext.callback;
            wrapper.destroy();
            callback.onError(-1, "init_ad_nil");
            return;
        }
        ad.setBiddingData(token);
    }

    @Override
    public final boolean isValid(){
        return true;
    }
}
