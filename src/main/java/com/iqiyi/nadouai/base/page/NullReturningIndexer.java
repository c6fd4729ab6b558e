/*
 * Takes a grid index and always returns null. The List.get call still throws
 * IndexOutOfBoundsException when the index is outside the list.
 */
package com.iqiyi.nadouai.base.page;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class NullReturningIndexer
        implements Function1
{
    public final List items;

    public NullReturningIndexer(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        int index = ((Number) p1).intValue();
        this.items.get(index);
        return null;
    }
}
