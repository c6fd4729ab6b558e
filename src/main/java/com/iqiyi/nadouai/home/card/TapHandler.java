/*
 * Handles a tap on a video card. If the video status is 2, it only sets the login prompt state to
 * true and sends no event. Otherwise it dispatches a Block-node event with code 100 and the stored
 * context.
 */
package com.iqiyi.nadouai.home.card;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import com.iqiyi.nadouai.base.card.CMPEvent;
import com.iqiyi.nadouai.base.card.CMPEventBuilder;
import com.iqiyi.nadouai.base.card.CMPEventData;
import com.iqiyi.nadouai.base.card.CMPEventNode;
import com.iqiyi.nadouai.base.card.CardEventBinder;
import com.iqiyi.nadouai.home.bean.ShortVideo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TapHandler implements Function1 {
    public final Context $context;
    public final MutableState $loginPrompt;
    public final CardEventBinder $dispatcher;
    public final ShortVideo $video;

    public TapHandler(Context context, MutableState loginPrompt, CardEventBinder dispatcher, ShortVideo video) {
        this.$video = video;
        this.$dispatcher = dispatcher;
        this.$context = context;
        this.$loginPrompt = loginPrompt;
    }

    @Override
    public final Object invoke(Object offsetArg) {
        // The offset is cast but its position is never read. Any tap position gives the same
        // result.
        Offset offset = (Offset) offsetArg;
        // The early return means a status-2 tap never reaches the dispatcher.
        if (this.$video.getVideoStatus() == 2) {
            this.$loginPrompt.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }

        CMPEventBuilder eventBuilder = new CMPEventBuilder(CMPEventNode.Block);
        // Code 100 is fixed; the tapped video is not added to the event data.
        int eventCode = 100;
        eventBuilder.eventData = new CMPEventData(eventCode, null, this.$context);
        this.$dispatcher.dispatchInteraction(new CMPEvent(eventBuilder));
        return Unit.INSTANCE;
    }
}
