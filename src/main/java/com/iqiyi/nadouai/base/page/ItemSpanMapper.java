/*
 * Maps a grid index to the staggered-grid span the captured mapper gives for the item there. The
 * cast fails if the mapper returns another type.
 */
package com.iqiyi.nadouai.base.page;

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemSpanMapper
        implements Function1
{
    public final Function1 spanMapper;
    public final List items;
    public ItemSpanMapper(Function1 spanMapper, List items) {
        this.spanMapper = spanMapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = ((Number) p1).intValue();
        return (StaggeredGridItemSpan) this.spanMapper.invoke(this.items.get(index));
    }
}
