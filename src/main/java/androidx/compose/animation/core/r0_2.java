package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Function1 with two captured values b and c. The selector a picks the body and how both are cast.
 */
public final class r0_2 implements Function1 {
    // values captured by the lambda
    public final Object b;
    // selects which lambda body invoke runs
    public final int a;
    public final Object c;

    /**
     * The selector comes first, then the two captured values in the order the callee receives
     * them.
     */
    public r0_2(int i, Object first, Object second) {
        this.a = i;
        this.b = first;
        this.c = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.a) {
            default:
                MediatorLiveData $this$map = (MediatorLiveData) this.b;
                Function1 mapFunction = (Function1) this.c;
                // The body of Transformations.map: the mapped value goes into the mediator.
                $this$map.setValue(mapFunction.invoke(it));
                return Unit.INSTANCE;
        }
    }
}
