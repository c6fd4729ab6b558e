// Stand-in for the ad union SDK's in-house ad network adapter (adn 4; not served by any registry):
// it has no ad to give, so every load and bid fails the way UnionClientFactory's fallback loader
// does when an adapter is not there.
package inner;

import android.content.Context;

import com.norvabex.unionsdk.AdRequest;
import com.norvabex.unionsdk.UnionLoader;

public final class InnerAdLoader implements UnionLoader {
    public final Context context;

    public InnerAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(AdRequest request, AdCallback callback) {
        callback.onError(-999, "class not find");
    }

    @Override
    public void bid(AdRequest request, BidCallback callback) {
        callback.onError(-999, "class not find");
    }
}
