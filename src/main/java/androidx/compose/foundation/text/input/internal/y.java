/*
 * Function1 holding two Function1 values, b and c, which it passes together with its argument to
 * SnapshotObserverKt.a. The switch has only a default branch, so the id a never changes the
 * result.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.jvm.functions.Function1;

// Shared Function1; the body to run is selected by a.
public final class y implements Function1 {
    public final int a;
    public final Object b;
    /**
     * Second function, passed to SnapshotObserverKt.a after b and ahead of the invoke argument.
     */
    public final Object c;

    public y(int id, Object first, Object second) {
        this.a = id;
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.a) {
            default:
                return SnapshotObserverKt.a((Function1) b, (Function1) c, object);
        }
    }
}
