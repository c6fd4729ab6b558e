// Stand-in for the Baidu ad SDK (not served by any registry): the load listener of an
// ExpressInterstitialAd.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
}
