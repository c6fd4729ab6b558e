/*
 * Provides a no-argument action whose behaviour is chosen by $kind. Kind 0 sends a Block-level
 * CMPEvent through a CardEventBinder. Every other kind runs a callback only if enough time has
 * passed since the last accepted run, recording that time in a shared ClickThrottleState.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;

import app.ui5.ClickThrottleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EventClickLambda implements Function0 {
    public final int $kind;
    public final Object $eventBinder;
    public final Object $pos2;

    public EventClickLambda(int i, Object obj, Object obj2) {
        this.$kind = i;
        this.$eventBinder = obj;
        this.$pos2 = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                {
                    CardEventBinder eventBinder = (CardEventBinder) this.$eventBinder;
                    Context context = (Context) this.$pos2;
                    // The event data carries 106, a null second value and the captured Context,
                    // passed as given; the binder handles the dispatched event.
                    CMPEventBuilder cMPEventBuilder = new CMPEventBuilder(CMPEventNode.Block);
                    cMPEventBuilder.eventData = new CMPEventData(106, null, context);
                    eventBinder.dispatchInteraction(new CMPEvent(cMPEventBuilder));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ClickThrottleState state = (ClickThrottleState) this.$eventBinder;
                    Function0 onClick = (Function0) this.$pos2;
                    // For example, with lastClickTime at 1000, a click at 1250 is dropped and
                    // leaves lastClickTime at 1000, while a click at 1300 runs and stores 1300.
                    long currentTimeMillis = System.currentTimeMillis();
                    // Ignore clicks within 300 ms of the last accepted one
                    if (currentTimeMillis - state.lastClickTime >= 300L) {
                        state.lastClickTime = currentTimeMillis;
                        onClick.invoke();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
