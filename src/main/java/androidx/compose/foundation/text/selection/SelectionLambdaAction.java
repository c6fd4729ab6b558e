/*
 * A Function0 that pairs a target with an index. Kind 0 passes a SelectableInfo and the index to
 * SelectionAdjustmentKt.a and returns the result. Other kinds invoke the target as a Function1
 * with the boxed index and return Unit.
 */
package androidx.compose.foundation.text.selection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionLambdaAction implements Function0 {
    public final int index;
    public final int kind;
    public final Object target;

    public SelectionLambdaAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionAdjustmentKt.a((SelectableInfo)this.target, this.index);
            default:
                ((Function1)this.target).invoke(this.index);
                return Unit.INSTANCE;
        }
    }
}
