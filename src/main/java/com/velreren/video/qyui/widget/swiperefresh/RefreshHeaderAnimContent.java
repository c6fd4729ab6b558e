/*
 * Restart lambda for RefreshHeaderAnim: it stores the swipe state, both floats and the enabled
 * flag of one call so Compose can repeat it unchanged on recomposition.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshHeaderAnimContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final float heightDp;
    public final float offsetDp;
    public final boolean enabled;
    public final int changedFlags;

    public RefreshHeaderAnimContent(QYSwipeRefreshState qYSwipeRefreshState, float f, float f2, boolean z, int i) {
        this.theme = qYSwipeRefreshState;
        this.heightDp = f;
        this.offsetDp = f2;
        this.enabled = z;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The stored flags get bit 1 ORed in and pass through updateChangedFlags; the first invoke
        // argument becomes the Composer for the repeated call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeRefreshHeaderKt.RefreshHeaderAnim(this.theme, this.heightDp, this.offsetDp, this.enabled, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
