/*
 * Turns a list index into rendered output: it reads the item at that index, casts it to
 * UploadProgressItem and returns whatever the selector yields for it.
 */
package com.iqiyi.nadouai.home;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Вспомогательный класс для извлечения и передачи параметра в рендерер
public final class IndexedItemRenderer implements Function1<Integer, Object> {
    public final UploadProgressItemIdSelector renderer;
    public final List items;

    public IndexedItemRenderer(UploadProgressItemIdSelector renderer, List items) {
        this.renderer = renderer;
        this.items = items;
    }

    @Override
    public Object invoke(Integer indexObject) {
        int index = ((Number) indexObject).intValue();
        // An index outside the list throws IndexOutOfBoundsException, and a non-matching item
        // throws ClassCastException.
        Object item = this.items.get(index);
        return this.renderer.invoke((UploadProgressItem) item);
    }
}
