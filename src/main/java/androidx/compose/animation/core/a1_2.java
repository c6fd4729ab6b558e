/*
 * Bundles several unrelated one-argument lambda bodies into a single Function1 class. The int
 * passed to the constructor picks the body, and invoke casts its argument to that body's type,
 * hands it to a static helper and returns the helper's result unchanged.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class a1_2 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;

    public a1_2(int i) {
        a = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        // Only 0 and 1 have their own cases; every other value runs the default body.
        switch (this.a) {
            case 0:
                Integer valueOf = (Integer) it;
                return VectorConvertersKt.c(valueOf);
            case 1:
                SemanticsPropertyReceiver semanticsPropertyReceiver = (SemanticsPropertyReceiver) it;
                return IconButtonKt.o(semanticsPropertyReceiver);
            default:
                CoroutineContext.Element element = (CoroutineContext.Element) it;
                return ((ExecutorCoroutineDispatcher.Key) null).a(element);
        }
    }
}
