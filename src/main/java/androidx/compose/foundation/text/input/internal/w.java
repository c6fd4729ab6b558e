/*
 * Function0 with two bodies. Id 0 returns CoreTextFieldSemanticsModifierNode.l for the node, and
 * any nonzero id returns DatePickerKt.x applied to a MutableState held in b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class w implements Function0 {
    public final int a;
    public final Object b;

    public w(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int n = this.a;
        Object object = this.b;
        // Every id other than 0 takes this branch, so b must then be a MutableState.
        if (n != 0) {
            object = DatePickerKt.x((MutableState)object);
            return object;
        }
        return CoreTextFieldSemanticsModifierNode.l((CoreTextFieldSemanticsModifierNode)object);
    }
}
