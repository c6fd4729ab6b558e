// Stand-in for the Baidu ad SDK (not served by any registry): the listener of a SplashAd.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
}
