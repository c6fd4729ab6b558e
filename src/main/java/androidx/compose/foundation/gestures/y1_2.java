/*
 * A Function1 that passes a Long argument to MouseWheelScrollingLogic$busyReceive$2$job$1.a.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

public final class y1_2 implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.a((Long) obj);
    }
}
