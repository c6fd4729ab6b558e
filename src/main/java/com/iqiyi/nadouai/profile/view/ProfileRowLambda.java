/*
 * Replays one HostTopBar call with visibility, weight, label and four click callbacks, so Compose
 * can restart the host top bar during recomposition. Unlike the guest variant, it carries no
 * enabled flag.
 */
package com.iqiyi.nadouai.profile.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileRowLambda implements Function2 {
    public final boolean visible;
    public final float weight;
    public final String label;
    public final Function0 onClickA;
    public final Function0 onClickB;
    public final Function0 onClickC;
    public final Function0 onClickD;
    public final int flags;

    /**
     * The arguments keep HostTopBar's order. The four Function0 callbacks look the same to the
     * compiler, so their order alone decides which click runs which action.
     */
    public ProfileRowLambda(boolean visible, float weight, String label, Function0 onClickA, Function0 onClickB, Function0 onClickC, Function0 onClickD, int flags) {
        this.visible = visible;
        this.weight = weight;
        this.label = label;
        this.onClickA = onClickA;
        this.onClickB = onClickB;
        this.onClickC = onClickC;
        this.onClickD = onClickD;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object composer2) {
        Composer composerRef = (Composer) composer;
        ((Integer) composer2).intValue();

        // The stored flags, with bit 0 set for a forced re-run, are used in place of the ignored
        // Integer.
        int currentFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        TopBarSectionKt.HostTopBar(this.visible, this.weight, this.label, this.onClickA, this.onClickB, this.onClickC, this.onClickD, composerRef, currentFlags);

        return Unit.INSTANCE;
    }
}
