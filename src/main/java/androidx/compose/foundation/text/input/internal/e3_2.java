/*
 * One-argument function picked by the kind in a. Kind 0 sends a key command to
 * TextFieldDecoratorModifierNode.l with the stored node. Other kinds pass the value to
 * SnapshotStateObserver.c with the stored observer.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import kotlin.jvm.functions.Function1;

public final class e3_2 implements Function1 {
    public final int a;
    public final Object b;

    public e3_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind 0 matches the empty case and falls out of the switch to the decorator call below.
        // Every other kind returns from the default branch first.
        switch (this.a) {
            default: {
                return SnapshotStateObserver.c((SnapshotStateObserver) this.b, value);
            }
            case 0:
        }
        return TextFieldDecoratorModifierNode.l((TextFieldDecoratorModifierNode) this.b, (KeyCommand) value);
    }
}
