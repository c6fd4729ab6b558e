package androidx.compose.foundation;

import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

/**
 * Stateless saver callback. The arguments arrive scope first, then state.
 */
public final class ScrollStateSaver implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        return ScrollState.b((SaverScope) p0, (ScrollState) p1);
    }
}
