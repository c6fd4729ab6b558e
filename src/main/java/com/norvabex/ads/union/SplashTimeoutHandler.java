/*
 * Turns any message delivered on the given looper into a splash timeout error.
 */
package com.norvabex.ads.union;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norvabex.ads.internal.common.Logger;

public final class SplashTimeoutHandler extends Handler {

  public final AdnLoadTimer splash;

  public SplashTimeoutHandler(
      AdnLoadTimer splash, Looper looper) {
    super(looper);
    this.splash = splash;
  }

  @Override
  public final void handleMessage(Message msg) {
    Logger.logLongDebug("splash load time out" + splash.leftTime);
    // msg is not inspected, so every message reports code -1099 with the timer's leftTime as the
    // time value.
    splash.reportError(-1099, "timeout", splash.leftTime);
  }
}
