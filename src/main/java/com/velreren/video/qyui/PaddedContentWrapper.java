/*
 * Holds the arguments of one PaddedContainer call so Compose can run that call again on
 * recomposition with the same paddings, gap and content.
 */
package com.velreren.video.qyui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaddedContentWrapper implements Function2 {
    public final Function2 content;
    public final int endPadding;
    public final int gap;
    public final int startPadding;
    public final int changedFlags;

    public PaddedContentWrapper(int i, int i2, int i3, Function2 function2, int i4) {
        this.startPadding = i;
        this.endPadding = i2;
        this.gap = i3;
        this.content = function2;
        this.changedFlags = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // ORs 1 into the saved changed flags and normalizes them through updateChangedFlags, the
        // usual Compose restart step, then passes the first argument on as the Composer.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        PaddedContainerKt.PaddedContainer(this.startPadding, this.endPadding, this.gap, this.content, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
