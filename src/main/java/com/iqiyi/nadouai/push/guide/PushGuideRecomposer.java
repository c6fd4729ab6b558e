/*
 * Calls MainProfileNotificationGuide with the received Composer and the constructor's bits ORed
 * with 0x1 and run through updateChangedFlags. The second argument is only unboxed, so the stored
 * bits alone decide the flags.
 */
package com.iqiyi.nadouai.push.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PushGuideRecomposer implements Function2 {
    public final int changedBits;

    public PushGuideRecomposer(final int n) {
        this.changedBits = n;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        PushNotificationGuideKt.MainProfileNotificationGuide(composer, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 0x1));
        return Unit.INSTANCE;
    }
}
