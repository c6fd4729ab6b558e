// Stand-in for the Kuaishou ad SDK (not served by any registry): describes an ad request.
package com.kwad.sdk.api;

public class KsScene {
}
