/*
 * A restart lambda for sharePanelHeader. It captures a label, primary and secondary callbacks, an
 * enabled flag and the original change mask, and each invoke repeats the header call with the
 * supplied Composer.
 */
package com.iqiyi.nadouai.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ShareDialogComposable implements Function2 {
    public final String label;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final boolean enabled;

    /**
     * changedBits comes first here, unlike in most sibling lambdas, but invoke still passes it
     * last after the composer.
     */
    public ShareDialogComposable(int changedBits, String label, Function0 onPrimary, Function0 onSecondary, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // OR-ing 1 forces the call, and changedArg is unused.
        ShareUtilsKt.sharePanelHeader(label, onPrimary, onSecondary, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
        return Unit.INSTANCE;
    }

    public final int changedBits;
}
