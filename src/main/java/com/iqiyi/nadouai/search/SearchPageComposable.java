/*
 * Calls SearchSuggestionContent with the received Composer and the stored bits with bit 0 forced
 * on through updateChangedFlags. The integer argument is discarded, so every call passes the same
 * flags.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchPageComposable implements Function2 {
    public final int changedBits;

    public SearchPageComposable(final int n) {
        this.changedBits = n;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        SearchPageKt.SearchSuggestionContent(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
        return Unit.INSTANCE;
    }
}
