/*
 * Static helpers that start a TargetedFlingBehavior's fling. The method a only forwards to b,
 * which calls performFling with TargetedFlingBehaviorKt.NoOnReport as the third argument. It
 * returns the suspend result, typed as Float by the continuation.
 */
package androidx.compose.foundation.gestures;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class v2_2 {
    @Nullable
    public static Object a(TargetedFlingBehavior behavior, @NotNull ScrollScope scrollScope, float initialVelocity, @NotNull Continuation continuation) {
        return b(behavior, scrollScope, initialVelocity, continuation);
    }

    public static Object b(TargetedFlingBehavior behavior, ScrollScope scrollScope, float initialVelocity, Continuation<? super Float> continuation) {
        return behavior.performFling(scrollScope, initialVelocity, TargetedFlingBehaviorKt.NoOnReport, continuation);
    }
}
