/*
 * Reports a failed splash bid load to its AdnLoadTimer, together with the milliseconds spent since
 * the request began.
 */
package com.norvabex.ads.union;

import com.norvabex.ads.internal.common.Logger;
import com.norvabex.unionsdk.UnionLoader;

public final class SplashLoadCallback implements UnionLoader.BidCallback {
  public final AdnLoadTimer splash;
  public final long startTime;

  public SplashLoadCallback(
      AdnLoadTimer splash,
      long startTime) {
    this.splash = splash;
    this.startTime = startTime;
  }

  @Override
  public final void onError(int code, String msg) {
    // startTime must come from System.currentTimeMillis, because the elapsed time is measured on
    // that clock.
    long useTime = System.currentTimeMillis() - startTime;
    Logger.logLongDebug("onSplashAdLoad(): is error."
        + splash.adId + "," + code + "," + msg + ";use time:" + useTime);
    splash.reportError(code, msg, useTime);
  }
}
