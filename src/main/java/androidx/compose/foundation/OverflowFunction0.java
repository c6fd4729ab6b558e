/*
 * A zero-argument callback that passes its target to FlowColumnOverflowScopeImpl.b and returns the
 * result.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.layout.FlowColumnOverflowScopeImpl;

import kotlin.jvm.functions.Function0;

/**
 * Every kind expects a FlowColumnOverflowScopeImpl target. A mismatch throws ClassCastException.
 */
public final class OverflowFunction0 implements Function0 {
    public final
    Object target;
    public final
    int kind;
    public OverflowFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        // The switch has only a default branch, so kind 0, 1 or any other value reaches the same
        // call.
        switch (this.kind) {
            default:
                return FlowColumnOverflowScopeImpl.b((FlowColumnOverflowScopeImpl) target);
        }
    }
}
