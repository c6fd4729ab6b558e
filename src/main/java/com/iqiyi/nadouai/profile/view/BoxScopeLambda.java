/*
 * Replays one LoginButtonView call inside the captured BoxScope with the stored click handler, so
 * Compose can restart that button alone.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BoxScopeLambda implements Function2 {
    public final BoxScope scope;
    public final Function0 onClick;
    public final int flags;

    public BoxScopeLambda(BoxScope scope, Function0 onClick, int flags) {
        this.scope = scope;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The second argument is unboxed and discarded. The flags captured at construction, with
        // bit 0 forced on, are what reach LoginButtonView.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        NoLoginViewKt.LoginButtonView(this.scope, this.onClick, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
