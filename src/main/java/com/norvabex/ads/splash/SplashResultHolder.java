package com.norvabex.ads.splash;

import app.http.HttpResponse2;

/**
 * A splash state that holds the response handed over by a callback.
 */
public final class SplashResultHolder extends SplashState {
  /** Response delivered by the callback. */
  public HttpResponse2 result;
}
