/*
 * Confirms a video deletion. It first hides the confirmation state, then sends a Block-node event
 * keyed "deleteVideo" with code 107. The event carries the video's id as a string parameter and
 * the stored context. Its behaviour matches DeleteVideoConfirmAction step for step.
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

public final class DeleteVideoAction2 implements Function0 {
    public final Context $context;
    public final MutableState $deleteConfirmVisible;
    public final CardEventBinder $dispatcher;
    public final ShortVideo $video;

    public DeleteVideoAction2(Context context, MutableState deleteConfirmVisible, CardEventBinder dispatcher, ShortVideo video) {
        this.$dispatcher = dispatcher;
        this.$video = video;
        this.$context = context;
        this.$deleteConfirmVisible = deleteConfirmVisible;
    }

    @Override
    public final Object invoke() {
        MutableState<Boolean> deleteConfirmVisible = this.$deleteConfirmVisible;

        // The flag is cleared before the event is sent, so the confirmation closes even if
        // dispatching throws.
        deleteConfirmVisible.setValue(false);

        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        eventBuilder.eventKey = "deleteVideo";
        // The parameter map holds a single entry. The numeric tvId is turned into text, so an id
        // of 42 is sent as "42" under "videoId".
        Map videoParams = MapsKt.mutableMapOf(
                TuplesKt.to("videoId", String.valueOf(this.$video.getTvId()))
        );
        // The event carries code 107, the map built above and the captured context, and it is then
        // wrapped and dispatched.
        eventBuilder.eventData = new CMPEventData(107, videoParams, this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(eventBuilder));
        return Unit.INSTANCE;
    }
}
