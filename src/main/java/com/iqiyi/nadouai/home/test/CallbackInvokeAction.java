/*
 * Zero-argument adapter that runs a stored callback chosen by kind: kind 0 calls it with no
 * arguments, any other kind with an empty string.
 */
package com.iqiyi.nadouai.home.test;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvokeAction implements Function0 {

    private final Function callback;
    private final int kind;

    public CallbackInvokeAction(Function function, int i) {
        this.kind = i;
        this.callback = function;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.callback).invoke();
                return Unit.INSTANCE;
            default:
                ((Function1) this.callback).invoke("");
                return Unit.INSTANCE;
        }
    }
}
