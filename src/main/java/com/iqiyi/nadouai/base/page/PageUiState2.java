/*
 * Closed set of two UI states, each a stateless singleton. Since equals is not overridden,
 * comparisons work by reference or by instanceof.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public abstract class PageUiState2 {

    @StabilityInferred(parameters = 1)
    public static final class PageUiStateVariantA extends PageUiState2 {
        @NotNull
        public static final PageUiStateVariantA instance = new PageUiStateVariantA();
    }

    @StabilityInferred(parameters = 1)
    public static final class PageUiStateVariantB extends PageUiState2 {
        @NotNull
        public static final PageUiStateVariantB instance = new PageUiStateVariantB();
    }
}
