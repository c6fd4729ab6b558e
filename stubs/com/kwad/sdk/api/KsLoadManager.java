// Stand-in for the Kuaishou ad SDK (not served by any registry): the Kuaishou ad service is not
// present, so there is no bidding token (empty).
package com.kwad.sdk.api;

public final class KsLoadManager {

    public String getBidRequestTokenV2(KsScene scene) {
        return "";
    }
}
