/*
 * A Function0 that chooses by kind. Kind 0 passes the selection manager to
 * SelectionManager_androidKt.e, kind 1 passes the state to
 * DefaultModalWideNavigationRailOverride.a, and other kinds wrap the Pair source in a one-element
 * list.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.runtime.State;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SelectionSupplierPair implements Function0 {
    public final int kind;
    public final Object source;

    public SelectionSupplierPair(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager_androidKt.e((SelectionManager)this.source);
            case 1:
                return DefaultModalWideNavigationRailOverride.a((State)this.source);
            default:
                // Each call creates a new list. For example, a source pair (x, y) gives [(x, y)].
                return CollectionsKt.listOf((Pair)this.source);
        }
    }
}
