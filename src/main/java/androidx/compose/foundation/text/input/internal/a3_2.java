/*
 * One-argument function picked by the kind in a. Kind 0 passes a drag-and-drop event to
 * TextFieldDecoratorModifierNode.s with the stored node. Any other kind passes a snapshot id set,
 * with the stored function, to SnapshotKt.b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.snapshots.SnapshotIdSet;
import androidx.compose.runtime.snapshots.SnapshotKt;
import androidx.compose.ui.draganddrop.DragAndDropEvent;

import kotlin.jvm.functions.Function1;

public final class a3_2 implements Function1 {
    public final int a;
    public final Object b;

    public a3_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object value) {
        // The test is against zero, so every non-zero kind takes the snapshot branch.
        if (this.a != 0) {
            return SnapshotKt.b((Function1) this.b, (SnapshotIdSet) value);
        }
        return TextFieldDecoratorModifierNode.s((TextFieldDecoratorModifierNode) this.b, (DragAndDropEvent) value);
    }
}
