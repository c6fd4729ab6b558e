/*
 * Holds one of two zero-argument actions, chosen by kind.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PageLoadAction
        implements Function0
{
    public final int kind;
    public final Object target;
    public final Object payload;
    public PageLoadAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                LazyStaggeredGridState gridState = (LazyStaggeredGridState) this.target;
                PageState pageState = (PageState) this.payload;
                // Kind 0 gives true when load-more is enabled and the visible window reaches
                // within four items of the end. For example, first 12, 6 visible and a total of 20
                // gives 18 > 16, which is true. First 5 gives 11 > 16, which is false.
                int visibleItemsCount = gridState.getLayoutInfo().getVisibleItemsInfo().size();
                return pageState.getBuilder().getEnableLoadMore()
                        && visibleItemsCount > 0
                        && gridState.getFirstVisibleItemIndex() + visibleItemsCount
                        > gridState.getLayoutInfo().getTotalItemsCount() - 4;
            }
            default: {
                // Any other kind sends the payload to the card handler as a Block interaction
                // event with code 102 and returns Unit.
                CardEventBinder cardHandler = (CardEventBinder) this.target;
                Object payload = this.payload;
                CMPEventBuilder builder = new CMPEventBuilder(CMPEventNode.Block);
                builder.eventData = new CMPEventData(102, null, payload);
                cardHandler.dispatchInteraction(new CMPEvent(builder));
                return Unit.INSTANCE;
            }
        }
    }
}
