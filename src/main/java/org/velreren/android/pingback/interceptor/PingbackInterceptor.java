package org.velreren.android.pingback.interceptor;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/** Sees every pingback before it is sent; returning false drops it. */
public interface PingbackInterceptor {

    boolean intercept(@NonNull Pingback pingback);
}
