/*
 * Restart lambda for RefreshHeader that keeps the swipe state, height, offset, progress and header
 * type of one call and hands them back when Compose re-runs that call.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshHeaderContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final float heightDp;
    public final float offsetDp;
    public final float progress;
    public final RefreshHeaderType headerType;
    public final int changedFlags;

    public RefreshHeaderContent(QYSwipeRefreshState qYSwipeRefreshState, float f, float f2, float f3, RefreshHeaderType refreshHeaderType, int i) {
        this.theme = qYSwipeRefreshState;
        this.heightDp = f;
        this.offsetDp = f2;
        this.progress = f3;
        this.headerType = refreshHeaderType;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 1 forces the replayed call as changed after updateChangedFlags normalizes the saved
        // flags; argument order here must match RefreshHeader's parameter order, since the three
        // floats share one type and a swap would still compile.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeRefreshHeaderKt.RefreshHeader(this.theme, this.heightDp, this.offsetDp, this.progress, this.headerType, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
