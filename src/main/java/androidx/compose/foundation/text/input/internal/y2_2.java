/*
 * Function0 with two bodies. Id 0 returns TextFieldDecoratorModifierNode.c for the node, and any
 * nonzero id returns AnchoredDraggableState.a for the draggable state held in b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material3.internal.AnchoredDraggableState;

import kotlin.jvm.functions.Function0;

// Shared Function0; the body to run is selected by a.
public final class y2_2 implements Function0 {
    public final int a;
    public final Object b;

    public y2_2(Object target, int id) {
        this.a = id;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        int n = this.a;
        Object object = this.b;
        // Every id other than 0 takes this branch, so b must then be an AnchoredDraggableState.
        if (n != 0) {
            object = AnchoredDraggableState.a((AnchoredDraggableState)object);
            return object;
        }
        return TextFieldDecoratorModifierNode.c((TextFieldDecoratorModifierNode)object);
    }
}
