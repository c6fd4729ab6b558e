package com.velreren.knet;

import androidx.compose.material3.nl;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class NetLazyHolder {
    @NotNull
    public static final Lazy lazyInstance = LazyKt.lazy(new nl(2));
}
