// Stand-in for the ad union SDK's Kuaishou ad adapter (adn 7; not served by any registry): builds
// the Kuaishou SDK stand-in's request scene for a bid token request.
package kuaishou;

import com.kwad.sdk.api.KsScene;
import com.norvabex.unionsdk.AdRequest;

public final class KsSceneHelper {
    public static KsScene buildScene(AdRequest request) {
        return new KsScene();
    }
}
