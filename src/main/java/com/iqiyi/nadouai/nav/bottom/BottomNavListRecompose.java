/*
 * Function2 that re-invokes BottomNavScaffoldKt.BottomNavScaffold with the list, modifier, bundle,
 * colors, item content, click and select callbacks and elevation stored at construction. It passes
 * them in the constructor's order and does not read the changed argument of invoke.
 */
package com.iqiyi.nadouai.nav.bottom;

import android.os.Bundle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class BottomNavListRecompose implements Function2 {
    public final Function3 itemContent;
    public final List items;
    public final Function1 onItemClick;
    public final Function1 onSelect;
    /**
     * The colors are held as long values and handed to the scaffold unchanged.
     */
    public final long primaryColor;
    public final long secondaryColor;
    public final Bundle bundle;
    public final float elevation;
    public final Modifier modifier;
    /**
     * Changed flags of the original call; they are reused with only the force bit added.
     */
    public final int changedFlags;

    public BottomNavListRecompose(List items, Modifier modifier, Bundle bundle, long primaryColor, long secondaryColor, Function3 itemContent, Function1 onItemClick, float elevation, Function1 onSelect, int changedFlags) {
        this.items = items;
        this.modifier = modifier;
        this.bundle = bundle;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.itemContent = itemContent;
        this.onItemClick = onItemClick;
        this.elevation = elevation;
        this.onSelect = onSelect;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // Setting bit 0 in the stored flags forces the scaffold to execute on this call;
        // updateChangedFlags prepares the remaining groups for the repeated call.
        BottomNavScaffoldKt.BottomNavScaffold(this.items, this.modifier, this.bundle, this.primaryColor, this.secondaryColor, this.itemContent, this.onItemClick, this.elevation, this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
