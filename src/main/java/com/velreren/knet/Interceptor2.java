package com.velreren.knet;

import org.jetbrains.annotations.Nullable;

public interface Interceptor2 {
    @Nullable
    Object intercept();
}
