/*
 * Load-more state type with two nested kinds, idle and loading, each exposing a single shared
 * instance so callers can pass a state without building one.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class LoadState {

    @StabilityInferred(parameters = 1)
    public static final class IdleLoadState extends LoadState {

        @NotNull
        public static final IdleLoadState instance = new IdleLoadState();
    }

    @StabilityInferred(parameters = 1)
    public static final class LoadingLoadState extends LoadState {

        @NotNull
        public static final LoadingLoadState instance = new LoadingLoadState();
    }
}
