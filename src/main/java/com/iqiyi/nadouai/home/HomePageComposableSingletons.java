/*
 * Holds two ComposableLambda instances that are built once at class initialization and shared by
 * every caller. Both are created untracked, and emptyContent wraps MainHomePageLambda under the
 * same key that lambda uses for tracing.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.material.ib_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class HomePageComposableSingletons {
    @NotNull
    public static final ComposableLambda materialContent = ComposableLambdaKt.composableLambdaInstance(1258527454, false, new ib_2(1));

    @NotNull
    public static final ComposableLambda emptyContent = ComposableLambdaKt.composableLambdaInstance(955640063, false, new MainHomePageLambda());
}
