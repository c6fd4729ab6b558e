/*
 * Pull-to-refresh state type with idle and loading kinds, each a nested subclass exposing one
 * shared instance, in the same shape as LoadState.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class RefreshState {

    @StabilityInferred(parameters = 1)
    public static final class IdleState extends RefreshState {

        @NotNull
        public static final IdleState instance = new IdleState();
    }

    @StabilityInferred(parameters = 1)
    public static final class LoadingState extends RefreshState {

        @NotNull
        public static final LoadingState instance = new LoadingState();
    }
}
