/*
 * A Function0 whose kind picks the work. Kind 0 passes the source, cast to SelectionManager, to
 * SelectionManager_androidKt.g. Any other kind treats the source as a c_2 holder whose field e
 * holds a list of Function0 suppliers. It runs each supplier, joins the lists they return into one
 * new ArrayList in supplier order, then empties e.
 */
package androidx.compose.foundation.text.selection;

import coil3.c_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ContentCollector implements Function0 {
    public final int kind;
    public final Object source;

    public ContentCollector(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager_androidKt.g((SelectionManager)this.source);
            default:
                {
                    c_2 holder = (c_2)this.source;
                    List factories = holder.e;
                    // Example: suppliers that return [a] and [b, c] give [a, b, c].
                    ArrayList arrayList2 = new ArrayList<>();
                    int size = ((Collection) factories).size();
                    // Flatten the lists produced by each pending supplier, then clear them
                    for (int i = 0; i < size; i++) {
                        CollectionsKt.addAll(arrayList2, (Iterable) (List) ((Function0) factories.get(i)).invoke());
                    }
                    // This reset is reached only after every supplier has returned, so if one
                    // throws, e keeps its suppliers. After a successful call, the next call finds
                    // nothing and returns an empty list.
                    holder.e = CollectionsKt.emptyList();
                    return arrayList2;
                }
        }
    }
}
