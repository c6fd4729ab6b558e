/*
 * Holds one target and a kind. invoke casts the target to the type that kind expects and returns
 * that delegate's result: MagnifierNode for kind 0, FlowColumnOverflowScopeImpl for kind 1, and
 * SelectionManager otherwise.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;
import androidx.compose.foundation.text.selection.SelectionManager;

import kotlin.jvm.functions.Function0;

public final class SelectionManagerAction0 implements Function0 {
    public final
    Object target;
    public final
    int kind;
    public SelectionManagerAction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MagnifierNode.b((MagnifierNode) this.target);
            case 1:
                return FlowColumnOverflowScopeImpl.a((FlowColumnOverflowScopeImpl) this.target);
            // Kind 2, 5 or any other value besides 0 and 1 reaches SelectionManager.h.
            default:
                return SelectionManager.h((SelectionManager) this.target);
        }
    }
}
