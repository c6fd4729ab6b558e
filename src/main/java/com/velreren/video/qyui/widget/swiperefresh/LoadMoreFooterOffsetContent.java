/*
 * Restart lambda for LottieLoadingFooter that stores the swipe state and offset of one call and
 * replays them, with the Composer supplied by Compose, on recomposition.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadMoreFooterOffsetContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final float offset;
    public final int changedFlags;

    public LoadMoreFooterOffsetContent(QYSwipeRefreshState qYSwipeRefreshState, float f, int i) {
        this.theme = qYSwipeRefreshState;
        this.offset = f;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // As in the other footer lambdas, bit 1 is ORed into the saved flags before
        // updateChangedFlags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeLoadMoreFooterKt.LottieLoadingFooter(this.theme, this.offset, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
