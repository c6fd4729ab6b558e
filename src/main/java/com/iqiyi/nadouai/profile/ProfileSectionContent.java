/*
 * A restart lambda for the RightMore composable. It captures a Context, a title, a card listener,
 * a size in dp and the original change mask, and each invoke repeats the RightMore call with the
 * given Composer and ignores changedArg.
 */
package com.iqiyi.nadouai.profile;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.card.CardEventBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProfileSectionContent implements Function2 {
    public final Context context;
    public final String title;
    public final CardEventBinder cardListener;
    public final float sizeDp;

    /**
     * Unlike the page lambdas, there is no default-flags word, because RightMore is called with
     * only one mask.
     */
    public ProfileSectionContent(Context context, String title, CardEventBinder cardListener, float sizeDp, int changedBits) {
        this.context = context;
        this.title = title;
        this.cardListener = cardListener;
        this.sizeDp = sizeDp;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Arguments go to RightMore in field order. The mask is changedBits with bit 0 set, passed
        // through updateChangedFlags.
        MainIPContinuePageKt.RightMore( context, title, cardListener, sizeDp, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final int changedBits;
}
