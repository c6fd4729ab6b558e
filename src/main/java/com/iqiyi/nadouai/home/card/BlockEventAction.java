/*
 * Sends one fixed interaction event each time it is called: invoke builds a Block-node event
 * carrying code 109 and the stored context, then hands it to the stored dispatcher. Nothing
 * changes between calls, so every call sends the same event.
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

public final class BlockEventAction implements Function0 {
    public final Context $context;
    public final CardEventBinder $dispatcher;

    public BlockEventAction(CardEventBinder dispatcher, Context context) {
        this.$dispatcher = dispatcher;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        // No parameter map and no event key are set here, so only the code and the context travel
        // with the event.
        eventBuilder.eventData = new CMPEventData(109, null, this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(eventBuilder));
        return Unit.INSTANCE;
    }
}
