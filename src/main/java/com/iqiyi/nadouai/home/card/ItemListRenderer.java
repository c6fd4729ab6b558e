/*
 * Recomposes the search recommendation list by passing the stored list, item-click callback and
 * change flags to SearchRecommendationList.
 */
package com.iqiyi.nadouai.home.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemListRenderer implements Function2 {
    public final List $items;
    public final Function1 $onItemClick;
    public final int $changed;

    /**
     * The constructor takes the list, then the flags, then the callback, so the int sits in the
     * middle.
     */
    public ItemListRenderer(List list, int i, Function1 function1) {
        this.$items = list;
        this.$onItemClick = function1;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The int passed to invoke is cast and dropped, and only the stored flags, with the lowest
        // bit set, are used.
        BlockSearchRecItem14Kt.SearchRecommendationList(this.$items, this.$onItemClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        return Unit.INSTANCE;
    }
}
