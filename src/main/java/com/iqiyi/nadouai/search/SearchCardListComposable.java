/*
 * Keeps the page state, card event handler, item list and changed flags given to it, and calls
 * SearchWaterfallScreenWithInitialData with them each time it is invoked with a Composer.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.page.PageState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchCardListComposable implements Function2 {
    public final PageState pageModel;
    public final CardEventHandler card;
    public final List items;
    public final int flags;

    public SearchCardListComposable(final PageState pageModel, final CardEventHandler card, final List items, final int flags) {
        this.pageModel = pageModel;
        this.card = card;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // ORing 0x1 sets the lowest changed bit before updateChangedFlags adjusts it; for example,
        // flags 0b0110 become 0b0111. The Integer argument is unboxed but not used.
        SearchPageKt.SearchWaterfallScreenWithInitialData(pageModel, card, items, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
        return Unit.INSTANCE;
    }
}
