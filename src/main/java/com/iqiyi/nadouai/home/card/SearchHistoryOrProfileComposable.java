/*
 * Function2 whose drawing depends on mode. Mode 0 draws a search history item, reading argument as
 * the item card and secondArgument as the CardEventHandler. Any other mode draws
 * PageBackgroundView, reading argument as a MutableState of gradient colours and secondArgument as
 * a Modifier. Each branch ends by passing the given Composer and updateChangedFlags(changedFlags |
 * 1).
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;
import com.iqiyi.nadouai.profile.MainUserIPViewsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchHistoryOrProfileComposable implements Function2 {
    public final int mode;
    /**
     * For mode 0 this holds the item card, which is the opposite of ProfileListOrCardComposable,
     * where mode 0 keeps the handler here. Swapping them fails with ClassCastException.
     */
    public final Object argument;
    public final Object secondArgument;
    public final int changedFlags;

    /**
     * The constructor takes flags, then mode, then the two mode-dependent arguments; only mode 0
     * has a dedicated branch.
     */
    public SearchHistoryOrProfileComposable(int changedFlags, int mode, Object argument, Object secondArgument) {
        this.mode = mode;
        this.argument = argument;
        this.secondArgument = secondArgument;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                ((Integer) changed).intValue();
                CardViewDataModel.ItemCard cardState = (CardViewDataModel.ItemCard) this.argument;
                CardEventHandler cardModel = (CardEventHandler) this.secondArgument;
                Composer current = (Composer) composer;
                BlockSearchHistoryItemKt.BlockSearchHistoryItem(cardState, cardModel, current, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                // The MutableState is passed as the state object itself, not its current value, so
                // PageBackgroundView receives the holder.
                MutableState homeGradientColorsState = (MutableState) this.argument;
                Modifier modifier = (Modifier) this.secondArgument;
                Composer current2 = (Composer) composer;
                // Both branches unbox the Integer only as a type check and use the stored mask
                // instead.
                MainUserIPViewsKt.PageBackgroundView(homeGradientColorsState, modifier, current2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
        }
    }
}
