/*
 * Wraps an ExpressInterstitialAd for one placement so that its bid token can be read through
 * BiddingAd. The wrapper registers itself as the ad's load listener, so the ad's load events come
 * back to this object.
 */
package ad.bidding;

import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.norvabex.unionsdk.AdRequest;

public final class InterstitialAdWrapper implements ExpressInterstitialListener, BiddingAd {
    public final ExpressInterstitialAd ad;
    public InterstitialAdWrapper(Context context, AdRequest req){
        String placementId = req.posId;
        ad = new ExpressInterstitialAd(context, placementId);
        ad.setDialogFrame(true);
        ad.setLoadListener(this);
    }

    @Override
    public final String getBiddingToken() {
        return ad.getBiddingToken();
    }

}
