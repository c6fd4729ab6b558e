/*
 * Restart lambda for QYSwipeLoadMoreFooter: it keeps the swipe state, the height and offset floats
 * and the footer type from one call and passes them back unchanged when Compose re-runs it.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadMoreFooterContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final float heightDp;
    public final float offsetDp;
    public final LoadMoreFooterType footerType;
    public final int changedFlags;

    public LoadMoreFooterContent(QYSwipeRefreshState qYSwipeRefreshState, float f, float f2, LoadMoreFooterType loadMoreFooterType, int i) {
        this.theme = qYSwipeRefreshState;
        this.heightDp = f;
        this.offsetDp = f2;
        this.footerType = loadMoreFooterType;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 1 is ORed into the stored flags and the result normalized by updateChangedFlags
        // before the call, as Compose restart lambdas do.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeLoadMoreFooterKt.QYSwipeLoadMoreFooter(this.theme, this.heightDp, this.offsetDp, this.footerType, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
