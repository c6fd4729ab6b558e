/*
 * Turns a call argument into a result in one of three ways, picked by the kind stored in a. Kind 0
 * takes a grid line index and lays out that line: it reads the line's first item and its spans
 * from the span provider in b, then pairs each item index with child constraints from the line
 * provider in c. Kind 1 hands the stored state and callback, with the text layout, to
 * ClickableTextKt. Any other kind hands the stored font resolver and typeface request, with the
 * argument, to FontFamilyResolverImpl.
 */
package androidx.compose.foundation.lazy.grid;

import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.unit.Constraints;

import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;

public final class u implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    public u(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final Object invoke(Object value) {
        // a selects which of the merged lambda bodies runs
        switch (this.a) {
            // Slots are handed out left to right. Each item starts where the previous one ended,
            // so with first item 5 and spans 1, 2, 1 the result is (5, slots 0..1), (6, slots
            // 1..3), (7, slots 3..4).
            case 0: {
                LazyGridSpanLayoutProvider spanLayoutProvider = (LazyGridSpanLayoutProvider) this.b;
                LazyGridMeasuredLineProvider lineProvider = (LazyGridMeasuredLineProvider) this.c;
                LazyGridSpanLayoutProvider.LineConfiguration lineConfiguration = spanLayoutProvider.getLineConfiguration((Integer) value);
                int itemIndex = lineConfiguration.getFirstItemIndex();
                // The capacity equals the span count because exactly one pair is added per span.
                ArrayList<Object> items = new ArrayList<>(lineConfiguration.getSpans().size());
                List<GridItemSpan> spans = lineConfiguration.getSpans();
                int size = spans.size();
                int startSlot = 0;
                for (int index = 0; index < size; index++) {
                    // The span is kept in a boxed inline value and must be unboxed before the
                    // current line span can be read.
                    int span = GridItemSpan.getCurrentLineSpan_impl(spans.get(index).unbox_impl());
                    items.add(TuplesKt.to(Integer.valueOf(itemIndex),
                            Constraints.box_impl(lineProvider.childConstraints_JhjzzOo$foundation_release(startSlot, span))));
                    itemIndex++;
                    startSlot += span;
                }
                return items;
            }
            case 1:
                return ClickableTextKt.b((MutableState) this.b, (Function1) this.c, (TextLayoutResult) value);
            default:
                return FontFamilyResolverImpl.a((FontFamilyResolverImpl) this.b, (TypefaceRequest) this.c, (Function1) value);
        }
    }
}
