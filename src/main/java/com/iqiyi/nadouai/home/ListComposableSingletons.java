/*
 * Keeps two ComposableLambda instances created once when the class loads, both untracked and with
 * fixed keys, so every use shares the same lambda object instead of building a new one.
 */
package com.iqiyi.nadouai.home;

import androidx.compose.material3.hq_2;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ListComposableSingletons {
    @NotNull
    public static final ComposableLambda previewLambda = ComposableLambdaKt.composableLambdaInstance(1100055756, false, new hq_2(1));

    @NotNull
    public static final ComposableLambda contentLambda = ComposableLambdaKt.composableLambdaInstance(475055042, false, new HomeSingletonLambda());
}
