/*
 * One class serves two recompose targets, selected by mode. Mode 0 draws BlockStoryItem from a
 * card and handler. Any other mode draws LicenseContent from two callbacks. The two Object fields
 * change their meaning with mode, so whoever constructs the object must pass values whose types
 * match the mode, or the casts in invoke fail.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventHandler;
import com.iqiyi.nadouai.base.card.CardViewDataModel.ItemCard;
import com.iqiyi.nadouai.license.LicenseUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardPairComposable implements Function2 {
    public final int $$changed;
    /**
     * 0 selects the story item; every other value selects the license content.
     */
    public final int mode;
    public final Object $cardItem;
    public final Object $eventHandler;

    public CardPairComposable(int changed, int mode, Object cardItem, Object eventHandler) {
        this.mode = mode;
        this.$cardItem = cardItem;
        this.$eventHandler = eventHandler;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch(mode) {
            case 0:
                ((Integer) changedArg).intValue();
                Composer composer = (Composer) composerArg;
                // In this branch the first Object must be an ItemCard and the second a
                // CardEventHandler.
                StoryCardComposables.BlockStoryItem(RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), composer, (CardEventHandler) this.$eventHandler, (ItemCard) this.$cardItem);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                Composer licenseComposer = (Composer) composerArg;
                // In this branch both Object fields must be Function0 callbacks, in the same order
                // that LicenseContent takes them.
                LicenseUiKt.LicenseContent((Function0) this.$cardItem, (Function0) this.$eventHandler, licenseComposer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
