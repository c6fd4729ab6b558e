/*
 * Function0 with two bodies. Id 0 returns CoreTextFieldSemanticsModifierNode.m for the node, and
 * any nonzero id returns PullToRefreshKt.c for a FloatProducer; b is cast to whichever type that
 * body needs.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;

import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class v_2 implements Function0 {
    public final int a;
    public final Object b;

    public v_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int n = this.a;
        Object object = this.b;
        // Every id other than 0, not just 1, takes this branch.
        if (n != 0) {
            object = PullToRefreshKt.c((FloatProducer)object);
            return object;
        }
        return CoreTextFieldSemanticsModifierNode.m((CoreTextFieldSemanticsModifierNode)object);
    }
}
