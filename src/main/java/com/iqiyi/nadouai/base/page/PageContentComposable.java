/*
 * Restart callback that runs ComposeWaterfallScreen again with everything it captured. The
 * captured values are the page state, view model, card handler, data source, slot and content
 * builder.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PageContentComposable
        implements Function2
{
    public final PageState pageState;
    public final AbsPageViewModel viewModel;
    public final CardEventHandler cardHandler;
    public final PageDataSource cardState;
    public final PageSlot slot;
    public final Function1 contentBuilder;
    public final int changedFlags;
    public final int defaultFlags;
    public PageContentComposable(PageState pageState, AbsPageViewModel viewModel, CardEventHandler cardHandler,
                                 PageDataSource cardState, PageSlot slot, Function1 contentBuilder,
                                 int changedFlags, int defaultFlags) {
        this.pageState = pageState;
        this.viewModel = viewModel;
        this.cardHandler = cardHandler;
        this.cardState = cardState;
        this.slot = slot;
        this.contentBuilder = contentBuilder;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The incoming flags argument is only cast and null-checked; its value is not used.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Only the captured changed flags are rebuilt, with bit 1 set through updateChangedFlags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The default-parameter mask is passed on exactly as captured, so the parameters it marks
        // keep their defaults on every restart.
        ComposeWaterfallScreenKt.ComposeWaterfallScreen(
                this.pageState,
                this.viewModel,
                this.cardHandler,
                this.cardState,
                this.slot,
                this.contentBuilder,
                composer,
                changed,
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
