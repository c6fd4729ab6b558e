// Stand-in for the ad union SDK's Kuaishou ad adapter (adn 7; not served by any registry): the
// Kuaishou SDK stand-in has no ads, so every load and bid fails the way UnionClientFactory's
// fallback loader does when an adapter is not there.
package kuaishou;

import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoader;

public final class KsAdLoader implements UnionLoader {
    @Override
    public void loadAd(AdRequest request, AdCallback callback) {
        callback.onError(-999, "class not find");
    }

    @Override
    public void bid(AdRequest request, BidCallback callback) {
        callback.onError(-999, "class not find");
    }
}
