/*
 * Zero-argument callback that runs the first function and then the second; if the first throws,
 * the second does not run.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeBoth implements Function0<Unit> {

    public InvokeBoth(Function0<Unit> p1, Function0<Unit> p2) {
        this.first = p1;
        this.second = p2;
    }

    @Override
    public final Unit invoke() {

        this.first.invoke();
        this.second.invoke();

        return Unit.INSTANCE;
    }

    public final Function0<Unit> first;

    public final Function0<Unit> second;
}
