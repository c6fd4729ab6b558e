/*
 * Captures the arguments of one NavigationEventListenerKt.rememberNavigationEventListener call: a
 * NavigationEventBus, a title, select and reselect callbacks, a content lambda, a dismiss callback
 * and change flags. invoke repeats the call with the Composer given as the first argument and
 * returns Unit, ignoring the second argument. The callbacks are only passed along here, never
 * invoked.
 */
package com.iqiyi.nadouai.nav.bottom;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TopBarContent implements Function2 {
    public final Function2 content;
    public final Function0 onDismiss;
    public final Function1 onReselect;
    public final Function1 onSelect;
    public final NavigationEventBus state;
    public final String title;
    public final int changed;

    public TopBarContent(NavigationEventBus state, String title, Function1 onSelect, Function1 onReselect, Function2 content, Function0 onDismiss, int changed) {
        this.state = state;
        this.title = title;
        this.onSelect = onSelect;
        this.onReselect = onReselect;
        this.content = content;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // As with the other stored calls, the flags are OR-ed with 1 and run through
        // updateChangedFlags on every invoke, while the stored value stays fixed.
        NavigationEventListenerKt.rememberNavigationEventListener(this.state, this.title, this.onSelect, this.onReselect, this.content, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
