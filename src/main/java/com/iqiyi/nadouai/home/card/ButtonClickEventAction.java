/*
 * Click action that builds a new CMP event for the Block node with event code 104, null as the
 * middle data argument and the stored Context. It passes the event to the stored CardEventBinder's
 * dispatchInteraction. It differs from BlockClickEventAction only in that code.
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

public final class ButtonClickEventAction implements Function0 {
    public final CardEventBinder navigator;
    public final Context context;

    public ButtonClickEventAction(CardEventBinder cardEventBinder, Context context) {
        this.navigator = cardEventBinder;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        CardEventBinder navigator = this.navigator;
        Context context = this.context;
        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        // A fresh builder and event are made on every click, so no event state carries over
        // between invocations.
        eventBuilder.eventData = new CMPEventData(104, null, context);
        CMPEvent event = new CMPEvent(eventBuilder);
        navigator.dispatchInteraction(event);
        return Unit.INSTANCE;
    }
}
