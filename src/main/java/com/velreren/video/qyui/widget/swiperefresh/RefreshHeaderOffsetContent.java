/*
 * Restart lambda that replays a RefreshHeaderOffset call with the stored swipe state and offset,
 * taking its Composer from the first invoke argument.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RefreshHeaderOffsetContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final float offset;
    public final int changedFlags;

    public RefreshHeaderOffsetContent(QYSwipeRefreshState qYSwipeRefreshState, float f, int i) {
        this.theme = qYSwipeRefreshState;
        this.offset = f;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The saved flags get bit 1 set and pass through updateChangedFlags before the call, the
        // same step the other restart lambdas here take.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeRefreshHeaderKt.RefreshHeaderOffset(this.theme, this.offset, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
