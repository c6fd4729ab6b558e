/*
 * Wraps a RewardVideoAd for one posId and passes itself in as the ad's listener.
 * BiddingTokenManager caches this wrapper by posId and reads its bid token through BiddingAd.
 */
package ad.bidding;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.norvabex.unionsdk.AdRequest;

public final class RewardVideoWrapper implements RewardVideoAd.RewardVideoAdListener, BiddingAd {
    public final RewardVideoAd ad;
    public RewardVideoWrapper(Context context, AdRequest req){
        String posId = req.posId;
        ad = new RewardVideoAd(context, posId,this);
        ad.setShowDialogOnSkip(true);
    }

    @Override
    public final String getBiddingToken() {
        return ad.getBiddingToken();
    }
}
