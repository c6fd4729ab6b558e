/*
 * Sends a favourite or unfavourite event, picked from a shared boolean state. invoke reads the
 * current state, chooses the key and dispatches a Block-node event with code 101 and the stored
 * context. It does not flip the state itself, so the state must be updated elsewhere for the next
 * call to choose differently.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.nadouai.home.bean.ShortVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FavoriteToggleAction2 implements Function0 {
    public final Context $context;
    public final MutableState $favState;
    public final CardEventBinder $dispatcher;

    public FavoriteToggleAction2(Context context, MutableState favState, CardEventBinder dispatcher, ShortVideo video) {
        this.$dispatcher = dispatcher;
        this.$favState = favState;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        // A true state means the item is already favourited, so the key "noFav" is sent; a false
        // state sends "fav". The state must hold a Boolean, or the cast fails.
        eventBuilder.eventKey = ((Boolean) this.$favState.getValue()).booleanValue() ? "noFav" : "fav";
        eventBuilder.eventData = new CMPEventData(101, null, this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(eventBuilder));
        return Unit.INSTANCE;
    }
}
