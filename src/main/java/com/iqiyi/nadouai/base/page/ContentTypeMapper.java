/*
 * Maps a grid index to the content type the captured mapper returns for the item at that position.
 * A bad index fails in List.get.
 */
package com.iqiyi.nadouai.base.page;


import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ContentTypeMapper
        implements Function1
{
    public final Function1 mapper;
    public final List items;
    public ContentTypeMapper(Function1 mapper, List items) {
        this.mapper = mapper;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = ((Number) p1).intValue();
        return this.mapper.invoke(this.items.get(index));
    }
}
