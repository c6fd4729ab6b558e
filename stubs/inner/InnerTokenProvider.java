// Stand-in for the ad union SDK's in-house ad network adapter (adn 4; not served by any registry):
// the adapter is not there, so it has no bidding token ("" is UnionClientFactory's no-token value).
package inner;

import com.norvabex.unionsdk.AdRequest;

public final class InnerTokenProvider {
    public static String getToken(AdRequest request) {
        return "";
    }
}
