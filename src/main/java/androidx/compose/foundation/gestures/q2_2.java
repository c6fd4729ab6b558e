/*
 * A Function1 that holds a NestedScrollScope and a ScrollingLogic. It passes each
 * DragEvent.DragDelta it receives, together with both, to ScrollableNode$drag$2$1.a.
 */
package androidx.compose.foundation.gestures;

import kotlin.jvm.functions.Function1;

public final class q2_2 implements Function1 {
    public final NestedScrollScope a;
    public final ScrollingLogic b;

    /**
     * The ScrollingLogic comes first as an argument but is stored in b, while the scope goes to a.
     */
    public q2_2(ScrollingLogic scrollingLogic, NestedScrollScope nestedScrollScope) {
        this.a = nestedScrollScope;
        this.b = scrollingLogic;
    }

    @Override
    public final Object invoke(Object obj) {
        NestedScrollScope scope = this.a;
        return ScrollableNode$drag$2$1.a(scope, this.b, (DragEvent.DragDelta) obj);
    }
}
