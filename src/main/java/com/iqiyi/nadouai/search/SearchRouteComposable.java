/*
 * Stores a page data source, a page slot, a router registry bean and changed flags. When invoked
 * with a Composer, it calls SearchPage with them. The flags are ORed with 0x1 and passed through
 * updateChangedFlags first, so the same stored values reach SearchPage on each invocation.
 */
package com.iqiyi.nadouai.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.nadouai.base.page.PageSlot;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.video.router.registry.RegistryBean;

public final class SearchRouteComposable implements Function2 {
    public final PageDataSource pageState;
    public final PageSlot callbacks;
    public final RegistryBean registry;
    public final int flags;

    public SearchRouteComposable(final PageDataSource pageState, final PageSlot callbacks, final RegistryBean registry, final int flags) {
        this.pageState = pageState;
        this.callbacks = callbacks;
        this.registry = registry;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        // The Integer argument above is unboxed and dropped; only the stored flags feed the
        // changed mask, for example 4 becomes 5 before updateChangedFlags.
        SearchPageKt.SearchPage(pageState, callbacks, registry, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 0x1));
        return Unit.INSTANCE;
    }
}
