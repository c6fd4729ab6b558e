package androidx.compose.animation.core;

import kotlin.jvm.functions.Function0;

/**
 * Function0 over a captured Transition. a == 0 defers to Transition.c; any other value tests
 * whether the transition is idle at 0.
 */
public final class m0 implements Function0 {
    // selects which lambda body invoke runs
    public final int a;
    // transition captured by the lambda
    public final Transition b;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                Transition transition = this.b;
                return Transition.c(transition);
            default:
                // true once the float transition has settled at 0
                Transition floatTransition = this.b;
                // Exact float comparison: 0.0f and -0.0f both pass, but 1e-7f does not. The
                // current state must be a Number.
                return Boolean.valueOf(((Number) floatTransition.getCurrentState()).floatValue() == 0.0f && !floatTransition.isRunning());
        }
    }

    public m0(Transition transition, int i) {
        this.a = i;
        this.b = transition;
    }
}
