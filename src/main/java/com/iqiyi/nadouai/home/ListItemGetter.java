/*
 * Maps an index to null after reading the item at that position, so an index outside the list
 * still throws IndexOutOfBoundsException.
 */
package com.iqiyi.nadouai.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemGetter implements Function1<Integer, Object> {
    public final List items;

    public ListItemGetter(List items) {
        this.items = items;
    }

    @Override
    public Object invoke(Integer indexObject) {
        int index = ((Number) indexObject).intValue();
        this.items.get(index);
        return null;
    }
}
