/*
 * A Function0 bound to one target, with kind picking the supplier: the negation of a drag node's
 * immediate-start flag, an animated value read from a State, or a provider-method validation.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.material3.NavigationRailKt;
import androidx.compose.runtime.State;
import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import kotlin.jvm.functions.Function0;

public final class DragGestureSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DragGestureSupplier(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Because of the negation, the result is true exactly when the node does not start
                // dragging immediately.
                return !((DragGestureNode) this.target).startDragImmediately();
            case 1:
                return NavigationRailKt.animatedValue((State) this.target);
            default:
                return SafeActivityEmbeddingComponentProvider.validateProviderMethod((SafeActivityEmbeddingComponentProvider) this.target);
        }
    }
}
