// Stand-in for the ad union SDK's bidding-token builder of its new config mode (not served by any
// registry): with no config there is no token, answered as UnionConfig's not-open path does.
package sdkconfig;

import android.util.Pair;

import java.util.List;
import java.util.Map;

import union.config.ad.AdSlot;

public final class AdTokenBuilder {
    public static Pair<String, String> buildAdnToken(List<AdSlot> slots, Map viewMetrics) {
        return new Pair<>("all_config_nil", null);
    }
}
