/*
 * Restart lambda for SwipeRefreshContainer.QYSwipeRefreshLayout, the fuller variant of
 * SwipeRefreshBoxContent: besides the state, callbacks, modifier, booleans, heights, slots and
 * body, it also stores trigger distance, max distance and the refresh and load offsets, and
 * replays all fifteen arguments with three flag words when Compose re-runs the call.
 */
package com.velreren.video.qyui.widget.swiperefresh;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SwipeRefreshContent implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean refreshing;
    public final QYSwipeRefreshState theme;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final float headerHeight;
    public final float footerHeight;
    public final float triggerDistance;
    public final float maxDistance;
    public final float refreshOffset;
    public final float loadOffset;
    public final Function4 headerContent;
    public final Function4 footerContent;
    public final Function2 body;
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Third flag word; unlike the other two it is passed to the layout exactly as stored.
     */
    public final int extraFlags;

    public SwipeRefreshContent(Modifier modifier, boolean z, boolean z2, QYSwipeRefreshState qYSwipeRefreshState, Function0 function0, Function0 function02, float f, float f2, float f3, float f4, float f5, float f6, Function4 function4, Function4 function42, Function2 function2, int i, int i2, int i3) {
        this.modifier = modifier;
        this.enabled = z;
        this.refreshing = z2;
        this.theme = qYSwipeRefreshState;
        this.onRefresh = function0;
        this.onLoadMore = function02;
        this.headerHeight = f;
        this.footerHeight = f2;
        this.triggerDistance = f3;
        this.maxDistance = f4;
        this.refreshOffset = f5;
        this.loadOffset = f6;
        this.headerContent = function4;
        this.footerContent = function42;
        this.body = function2;
        this.changedFlags = i;
        this.changedFlags1 = i2;
        this.extraFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Bit 1 goes into the first word only; the second is just normalized by
        // updateChangedFlags, and extraFlags skips that step.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // Six float parameters sit next to each other here, so their order must match
        // QYSwipeRefreshLayout's; a swap between, say, triggerDistance and maxDistance would
        // compile and silently change behavior.
        SwipeRefreshContainer.QYSwipeRefreshLayout(this.modifier, this.enabled, this.refreshing, this.theme, this.onRefresh, this.onLoadMore, this.headerHeight, this.footerHeight, this.triggerDistance, this.maxDistance, this.refreshOffset, this.loadOffset, this.headerContent, this.footerContent, this.body, (Composer) obj, updateChangedFlags, updateChangedFlags2, this.extraFlags);
        return Unit.INSTANCE;
    }
}
