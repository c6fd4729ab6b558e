/*
 * Pairs a splash wrapper with its bid callback, so SplashWrapper.setBiddingData can both destroy
 * the wrapper and report the error.
 */
package ad.bidding;

import com.norvabex.unionsdk.UnionLoader;

public final class SplashBiddingContext {
    public SplashBiddingContext(SplashWrapper ad, UnionLoader.BidCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    public final SplashWrapper ad;
    public final UnionLoader.BidCallback callback;
}
