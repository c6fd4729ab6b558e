/*
 * Click action that, on each call, builds a new Block-node CMP event carrying event code 105 and
 * the stored Context, and dispatches it through the stored CardEventBinder. It returns Unit, so it
 * can sit in any Function0 click slot.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BlockClickEventAction implements Function0 {
    public final CardEventBinder navigator;
    public final Context context;

    public BlockClickEventAction(CardEventBinder cardEventBinder, Context context) {
        this.navigator = cardEventBinder;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        CardEventBinder navigator = this.navigator;
        Context context = this.context;
        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        // eventData is assigned before new CMPEvent(eventBuilder), so the event is created from a
        // builder that already holds the code and Context.
        eventBuilder.eventData = new CMPEventData(105, null, context);
        CMPEvent event = new CMPEvent(eventBuilder);
        navigator.dispatchInteraction(event);
        return Unit.INSTANCE;
    }
}
