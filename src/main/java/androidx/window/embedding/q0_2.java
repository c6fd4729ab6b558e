/*
 * Tag 1 yields Unit and builds nothing. Any other tag builds a new five-value size set on each
 * call, so a caller must know its tag before casting the result.
 */
package androidx.window.embedding;

import ui.style.UISize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class q0_2 implements Function0 {
    public final int a;

    public q0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                return Unit.INSTANCE;
            default:
                return new UISize("26px", "30px", "34px", "34px", "38px");
        }
    }
}
