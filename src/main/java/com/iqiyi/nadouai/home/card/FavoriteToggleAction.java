/*
 * Dispatches a block-level favorite interaction event whose key depends on the current favorite
 * state. The state is only read here and is never flipped by this action.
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

public final class FavoriteToggleAction implements Function0 {
    public final CardEventBinder $dispatcher;
    public final MutableState $favState;
    public final Context $context;

    /**
     * The ShortVideo argument is accepted but not stored.
     */
    public FavoriteToggleAction(Context context, MutableState mutableState, CardEventBinder cardEventBinder, ShortVideo shortVideo) {
        this.$dispatcher = cardEventBinder;
        this.$favState = mutableState;
        this.$context = context;
    }

    @Override
    public final Object invoke() {
        CMPEventBuilder builder = new CMPEventBuilder(CMPEventNode.Block);
        // The key reflects the current state. A true value sends "noFav" and a false value sends
        // "fav", so the key names the change being requested. A null or non-Boolean value throws
        // on the cast or unboxing.
        builder.eventKey = ((Boolean) this.$favState.getValue()).booleanValue() ? "noFav" : "fav";
        // No payload map is attached; only the code and the context travel with the event.
        builder.eventData = new CMPEventData(101, null, this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(builder));
        return Unit.INSTANCE;
    }
}
