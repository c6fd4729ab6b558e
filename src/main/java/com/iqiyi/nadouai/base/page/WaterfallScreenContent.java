/*
 * Restart callback that runs ComposeCommonWaterfallScreen again with the captured page state, card
 * handler, data source, slot, content id and enabled flag.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WaterfallScreenContent
        implements Function2
{
    public final PageState pageState;
    public final CardEventHandler cardHandler;
    public final PageDataSource cardState;
    public final PageSlot slot;
    public final long contentId;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;
    public WaterfallScreenContent(PageState pageState, CardEventHandler cardHandler,
                                  PageDataSource cardState, PageSlot slot, long contentId, boolean enabled,
                                  int changedFlags, int defaultFlags) {
        this.pageState = pageState;
        this.cardHandler = cardHandler;
        this.cardState = cardState;
        this.slot = slot;
        this.contentId = contentId;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        // Setting bit 1 before updateChangedFlags rebuilds the flags from the captured value for
        // the restart.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The default mask is passed on exactly as captured, so the parameters it marks keep their
        // defaults on every restart.
        ComposeCommonWaterfallScreenKt.ComposeCommonWaterfallScreen(
                this.pageState,
                this.cardHandler,
                this.cardState,
                this.slot,
                this.contentId,
                this.enabled,
                composer,
                changed,
                this.defaultFlags);
        return Unit.INSTANCE;
    }
}
