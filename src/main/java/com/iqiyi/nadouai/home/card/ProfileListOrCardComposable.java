/*
 * Function2 whose drawing depends on mode. Mode 0 draws a topic card with
 * StoryCardComposables.TopicCardItem, treating argument as the CardEventHandler and secondArgument
 * as the item card. Any other mode draws ColorBendsEffect, treating argument as a Modifier and
 * secondArgument as a colour List. Both branches pass the given Composer and
 * updateChangedFlags(changedFlags | 1).
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel;
import com.iqiyi.nadouai.profile.view.ColorBendsComposeEffectKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileListOrCardComposable implements Function2 {
    /**
     * Only 0 selects the topic card, and every other value selects the colour effect. The Object
     * fields must hold the types that branch casts to.
     */
    public final int mode;
    public final Object argument;
    public final Object secondArgument;
    public final int changedFlags;

    /**
     * Parameter order is flags, mode, argument, secondArgument, unlike the simpler card classes,
     * which take flags, handler, card.
     */
    public ProfileListOrCardComposable(int changedFlags, int mode, Object argument, Object secondArgument) {
        this.mode = mode;
        this.argument = argument;
        this.secondArgument = secondArgument;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.mode) {
            case 0:
                ((Integer) changed).intValue();
                CardEventHandler cardModel = (CardEventHandler) this.argument;
                CardViewDataModel.ItemCard cardState = (CardViewDataModel.ItemCard) this.secondArgument;
                Composer current = (Composer) composer;
                // TopicCardItem takes the flags first, then the Composer, handler and card.
                StoryCardComposables.TopicCardItem(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), current, cardModel, cardState); return Unit.INSTANCE;
            default:
                ((Integer) changed).intValue();
                Modifier modifierContainer = (Modifier) this.argument;
                List colors = (List) this.secondArgument;
                Composer current2 = (Composer) composer;
                // The colour List is passed through as given; nothing here checks its size or
                // element type.
                ColorBendsComposeEffectKt.ColorBendsEffect(modifierContainer, colors, current2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1)); return Unit.INSTANCE;
        }
    }
}
