/*
 * Restart lambda for SwipeRefreshKt.QYSwipeRefresh: it captures all eleven arguments of one call,
 * the swipe state, refresh and load-more callbacks, modifier, two booleans, header and footer
 * heights, header and footer slots and body, plus two changed-flag words, and replays them when
 * Compose re-runs the call.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SwipeRefreshBoxContent implements Function2 {
    public final QYSwipeRefreshState theme;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean refreshing;
    public final float headerHeight;
    public final float footerHeight;
    public final Function4 headerContent;
    public final Function4 footerContent;
    public final Function2 body;
    public final int changedFlags;
    public final int changedFlags1;

    public SwipeRefreshBoxContent(QYSwipeRefreshState qYSwipeRefreshState, Function0 function0, Function0 function02, Modifier modifier, boolean z, boolean z2, float f, float f2, Function4 function4, Function4 function42, Function2 function2, int i, int i2) {
        this.theme = qYSwipeRefreshState;
        this.onRefresh = function0;
        this.onLoadMore = function02;
        this.modifier = modifier;
        this.enabled = z;
        this.refreshing = z2;
        this.headerHeight = f;
        this.footerHeight = f2;
        this.headerContent = function4;
        this.footerContent = function42;
        this.body = function2;
        this.changedFlags = i;
        this.changedFlags1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Only the first flag word gets bit 1 ORed in, forcing the call as changed; the second
        // word is normalized through updateChangedFlags alone.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // Arguments go in the same order they were stored, and several share a type (two
        // Function0, two booleans, two floats, two Function4), so reordering them would still
        // compile but swap behavior.
        SwipeRefreshKt.QYSwipeRefresh(this.theme, this.onRefresh, this.onLoadMore, this.modifier, this.enabled, this.refreshing, this.headerHeight, this.footerHeight, this.headerContent, this.footerContent, this.body, (Composer) obj, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
