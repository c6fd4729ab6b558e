package com.velreren.knet;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/** The app's one network client (HttpClient2), made on first use. */
public final class NetLazyHolder {
    @NotNull
    public static final Lazy lazyInstance = LazyKt.lazy(() -> new InterceptingHttpClient(new DefaultHttpClient2()));
}
