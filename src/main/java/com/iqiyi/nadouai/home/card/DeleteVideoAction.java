/*
 * Handles deleting a short video from a card. It hides the item by setting its visibility state to
 * false, then dispatches a block-level "deleteVideo" interaction event. The event carries the
 * video's tvId as a string under "videoId" and the stored context.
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

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DeleteVideoAction implements Function0 {
    public final CardEventBinder $dispatcher;
    public final ShortVideo $video;
    public final Context $context;
    public final MutableState $visibleState;

    /**
     * The constructor takes the context first, but the fields are assigned in a different order;
     * the shared visibility state comes in as the second argument.
     */
    public DeleteVideoAction(Context context, MutableState mutableState, CardEventBinder cardEventBinder, ShortVideo shortVideo) {
        this.$dispatcher = cardEventBinder;
        this.$video = shortVideo;
        this.$context = context;
        this.$visibleState = mutableState;
    }

    @Override
    public final Object invoke() {
        // The item is hidden before the event is dispatched, so it disappears even if the
        // dispatcher does nothing with the event.
        this.$visibleState.setValue(false);
        CMPEventBuilder builder = new CMPEventBuilder(CMPEventNode.Block);
        builder.eventKey = "deleteVideo";
        // The map is mutable and holds a single entry; String.valueOf turns the tvId into text
        // whatever its numeric type.
        builder.eventData = new CMPEventData(107, MapsKt.mutableMapOf(TuplesKt.to("videoId", String.valueOf(this.$video.getTvId()))), this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(builder));
        return Unit.INSTANCE;
    }
}
