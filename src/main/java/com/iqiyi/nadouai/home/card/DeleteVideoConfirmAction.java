/*
 * Closes the delete confirmation and then asks the dispatcher to delete the captured video. It
 * sends a Block-node event with key "deleteVideo", code 107 and a one-entry map holding the video
 * id as a string. It sends the same event as DeleteVideoAction2.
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

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class DeleteVideoConfirmAction implements Function0 {
    public final Context $context;
    public final MutableState $deleteConfirmVisible;
    public final CardEventBinder $dispatcher;
    public final ShortVideo $video;

    public DeleteVideoConfirmAction(Context context, MutableState deleteConfirmVisible, CardEventBinder dispatcher, ShortVideo video) {
        this.$dispatcher = dispatcher;
        this.$video = video;
        this.$context = context;
        this.$deleteConfirmVisible = deleteConfirmVisible;
    }

    @Override
    public final Object invoke() {
        // Hiding the confirmation comes first, so the confirmation state is already false when the
        // event goes out.
        this.$deleteConfirmVisible.setValue(false);
        Context context = this.$context;
        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        eventBuilder.eventKey = "deleteVideo";
        // String.valueOf makes the id a string, so a tvId of 1001 gives the map {videoId=1001}.
        // The map is mutable.
        Map videoParams = MapsKt.mutableMapOf(TuplesKt.to("videoId", String.valueOf(this.$video.getTvId())));
        // The map travels inside the event data, together with the captured context.
        eventBuilder.eventData = new CMPEventData(107, videoParams, context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(eventBuilder));
        return Unit.INSTANCE;
    }
}
