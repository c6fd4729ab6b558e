package com.velreren.knet;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A step of InterceptingHttpClient's chain: a suspending call (in its compiled form) that gets the
 * rest of the chain and gives the response, usually by calling chain.proceed(request).
 */
public interface Interceptor2 {
    @Nullable
    Object intercept(@NotNull InterceptorChain chain, @NotNull Continuation<? super HttpResponse> continuation);
}
