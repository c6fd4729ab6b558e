/*
 * Hands a response to a parked thread by storing it in the shared holder before unparking the
 * waiter, so the woken thread can read it. An unpark that arrives before park makes the next park
 * return at once.
 */
package com.norvabex.ads.splash;

import app.http.HttpResponse2;
import ads.tracking.MixerRequestTask;

import java.util.concurrent.locks.LockSupport;

/**
 * A callback that saves the response, then unparks the waiting thread.
 */
public final class UnparkCallback
    implements MixerRequestTask.ResponseCallback {
  public final Thread waiter;
  public final SplashResultHolder holder;

  public UnparkCallback(SplashResultHolder holder, Thread waiter) {
    this.holder = holder;
    this.waiter = waiter;
  }

  @Override
  public final void onResponse(HttpResponse2 response) {
    holder.result = response;
    LockSupport.unpark(waiter);
  }
}
