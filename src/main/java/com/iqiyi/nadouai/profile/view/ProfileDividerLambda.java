/*
 * Replays one NoLoginView call with the stored action, so Compose can restart that view on its
 * own.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileDividerLambda implements Function2 {
    public final Function0 action;
    public final int flags;

    public ProfileDividerLambda(Function0 action, int flags) {
        this.action = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The stored flags, with bit 0 forced on, replace the Integer passed to invoke, which is
        // unboxed and dropped.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        NoLoginViewKt.NoLoginView(this.action, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
