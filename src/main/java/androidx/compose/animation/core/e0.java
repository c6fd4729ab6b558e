/*
 * Function1 lambdas that each carry one captured object, stored with the selector by the
 * constructor. Invoke casts both that object and its argument to the body's types and calls a
 * static helper with the pair, so the captured object must match the selector or invoke throws
 * ClassCastException.
 */
package androidx.compose.animation.core;

import androidx.compose.material3.DateInputKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class e0 implements Function1 {
    // selects which lambda body invoke runs
    public final int a;
    // value captured by the lambda
    public final Object b;

    public e0(Object obj, int i) {
        a = i;
        b = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            case 0:
                Function2 block = (Function2) this.b;
                AnimationScope scope = (AnimationScope) it;
                return SuspendAnimationKt.j(block, scope);
            case 1:
                MutableState allowedDates$delegate = (MutableState) this.b;
                SemanticsPropertyReceiver semantics = (SemanticsPropertyReceiver) it;
                return DateInputKt.c(allowedDates$delegate, semantics);
            default:
                // Here the captured object is the parent receiver and the argument is the child
                // node, passed to ChildSemanticsNode.a in that order.
                SemanticsPropertyReceiver parent = (SemanticsPropertyReceiver) this.b;
                TraversableNode child = (TraversableNode) it;
                return ChildSemanticsNode.a(parent, child);
        }
    }
}
