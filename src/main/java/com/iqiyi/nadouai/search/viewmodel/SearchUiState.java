/*
 * Base type for the search screen's UI states, with Idle2 as a state that carries no data.
 */
package com.iqiyi.nadouai.search.viewmodel;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class SearchUiState {
    @StabilityInferred(parameters = 1)
    public static final class Idle2 extends SearchUiState {
        /**
         * A single shared object, so code can test for this state by identity.
         */
        @NotNull
        public static final SearchUiState.Idle2 instance = new SearchUiState.Idle2();
    }
}
