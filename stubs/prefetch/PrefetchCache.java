// Stand-in for the ad union SDK's ad prefetch cache (not served by any registry): there is no ad
// server, so nothing is prefetched and the cache stays empty.
package prefetch;

import com.norvabex.unionsdk.AdRequest;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PrefetchCache {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void prefetch(List<AdRequest> requests) {
        // No ad server: no request is sent.
    }

    public static final class Holder {
        public static final PrefetchCache INSTANCE = new PrefetchCache();
    }
}
