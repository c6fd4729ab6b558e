/*
 * Restart lambda that replays a RotatingLoadingFooter call with its stored visible flag; it
 * differs from the idle variant only in calling RotatingLoadingFooter rather than
 * RotatingLoadingFooterPag.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LoadMoreFooterVisibleContent implements Function2 {
    public final boolean visible;
    public final int changedFlags;

    public LoadMoreFooterVisibleContent(boolean z, int i) {
        this.visible = z;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Flags are forced with bit 1 and normalized before the call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        QYSwipeLoadMoreFooterKt.RotatingLoadingFooter(this.visible, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
