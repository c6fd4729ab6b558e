/*
 * Wraps another no-arg function, calls it, and always returns Unit whatever the wrapped function
 * returned.
 */
package com.iqiyi.nadouai.profile.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickDelegate implements Function0 {
    public final Function0 action;

    public ClickDelegate(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
