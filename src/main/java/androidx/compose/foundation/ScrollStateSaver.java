package androidx.compose.foundation;

import kotlin.jvm.functions.Function2;

/**
 * Stateless saver callback. The arguments arrive scope first, then state.
 */
public final class ScrollStateSaver implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        // The saved form is the scroll position alone, as the library's ScrollState saver keeps it.
        return ((ScrollState) p1).getValue();
    }
}
