/*
 * When invoked with a Composer, calls MainProfileNotificationGuide again, passing the stored
 * changed bits with bit 0 forced on through updateChangedFlags. The Integer second argument is
 * unboxed but ignored, so each call passes the same flags.
 */
package com.iqiyi.nadouai.push.guide;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PushGuideComposable implements Function2 {
    public final int changedBits;

    public PushGuideComposable(final int n) {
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
