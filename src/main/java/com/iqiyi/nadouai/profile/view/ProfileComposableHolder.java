/*
 * Holds one static composable lambda wrapping ProfileComposableContent, created at class
 * initialisation with a fixed key and tracking off, and shared by all callers.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class ProfileComposableHolder {

    @NotNull
    public static final ComposableLambda profileComposable = ComposableLambdaKt.composableLambdaInstance(176384882, false, new ProfileComposableContent());
}
