/*
 * A no-argument callback that runs a more-item's click handler and then a separate onSave
 * callback.
 */
package com.iqiyi.nadouai.profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveActionRunner implements Function0 {
    public final MoreItemConfig actions;
    public final Function0 onSave;

    public SaveActionRunner(MoreItemConfig actions, Function0 onSave) {
        this.actions = actions;
        this.onSave = onSave;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The item handler runs first. If it throws, onSave is never called.
        actions.onClick.invoke();
        onSave.invoke();
        return Unit.INSTANCE;
    }
}
