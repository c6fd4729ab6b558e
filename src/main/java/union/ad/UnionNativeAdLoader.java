/*
 * Routes union ad requests by ad type: bid accepts only type 5 and starts a splash fetch through a
 * new SplashAdHolder, while loadAd accepts only type 2 and starts a native ad load for one item.
 * Any other type is rejected at once through the callback's onError with code -999 and a message
 * naming the type.
 */
package union.ad;

import android.content.Context;
import android.text.TextUtils;

import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoader;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;

public final class UnionNativeAdLoader implements UnionLoader {
    public final Context context;

    public UnionNativeAdLoader(Context context) {
        this.context = context;
    }

    @Override // com.norvabex.unionsdk.UnionLoader
    public final void bid(AdRequest adRequest, UnionLoader.BidCallback bidCallback) {
        if (adRequest.adType != 5) {
            // Example: a request with adType 2 here yields onError(-999, "ad_type_error_2").
            bidCallback.onError(-999, "ad_type_error_" + adRequest.adType);
            return;
        }
        new SplashAdHolder(this.context, adRequest).fetchAd();
    }

    @Override // com.norvabex.unionsdk.UnionLoader
    public final void loadAd(AdRequest adRequest, UnionLoader.AdCallback adCallback) {
        if (adRequest.adType != 2) {
            adCallback.onError(-999, "ad_type_error_" + adRequest.adType);
            return;
        }
        NativeADUnifiedListener unionNativeAdListener = new UnionNativeAdListener();
        // A non-empty bid token selects the constructor that takes it; a null or empty token falls
        // back to the plain constructor.
        NativeUnifiedAD nativeUnifiedAD = !TextUtils.isEmpty(adRequest.bidToken) ? new NativeUnifiedAD(this.context, adRequest.posId, unionNativeAdListener, adRequest.bidToken) : new NativeUnifiedAD(this.context, adRequest.posId, unionNativeAdListener);
        // Requests a single ad.
        nativeUnifiedAD.loadData(1);
    }
}
