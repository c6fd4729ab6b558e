/*
 * Runs as a no-argument callback. When a card listener was supplied, it builds a Block-node
 * interaction event whose data carries code 102 and the stored Context, then dispatches it through
 * that listener.
 */
package com.iqiyi.nadouai.profile;

import android.content.Context;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockCardAction implements Function0 {
    public final CardEventBinder cardListener;
    public final Context context;

    public BlockCardAction(CardEventBinder cardListener, Context context) {
        this.cardListener = cardListener;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CardEventBinder cardListener = this.cardListener;
        // With a null listener the call only returns Unit, and no event object is ever built.
        if (cardListener != null) {
            CMPEventBuilder builder = new CMPEventBuilder(CMPEventNode.Block);
            // The null middle argument is passed as-is. Context is the only payload taken from
            // this object.
            builder.eventData = new CMPEventData(102, null, context);
            CMPEvent event = new CMPEvent(builder);
            cardListener.dispatchInteraction(event);
        }
        return Unit.INSTANCE;
    }
}
