/*
 * Runs a no-argument action picked by the kind in a. Kind 0 asks
 * CoreTextFieldSemanticsModifierNode.g for a result from the stored node. Any other kind calls the
 * stored Function1 with true and returns Unit.
 */
package androidx.compose.foundation.text.input.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class a0_2 implements Function0 {
    public final int a;
    public final Object b;

    public a0_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0: {
                return CoreTextFieldSemanticsModifierNode.g((CoreTextFieldSemanticsModifierNode) this.b);
            }
            // For every kind other than 0, b must hold a Function1, or the cast fails.
            default: {
                ((Function1) this.b).invoke(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
