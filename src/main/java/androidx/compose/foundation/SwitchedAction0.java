/*
 * Four zero-argument callbacks share one class and are chosen by kind. Kinds 0 and 1 pass a
 * ScrollNode or SelectionManager target to a delegate and return its result. Kind 2 sets a
 * MutableState<Boolean> to false, and any other kind runs an optional Function0. Kind 2 and every
 * higher kind return Unit.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.runtime.MutableState;

import app.publish.ui.BasePublishActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchedAction0 implements Function0 {
    public final
    Object target;
    public final
    int kind;
    public SwitchedAction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ScrollNode.c((ScrollNode) target);
            case 1:
                return SelectionManager_androidKt.h((SelectionManager) target);
            case 2:
                ((MutableState<Boolean>)this.target).setValue(false);
                return Unit.INSTANCE;
            default:
                Function0 function0 = (Function0) target;
                int flag = BasePublishActivity.DEFAULT_FLAG;
                // A null target is accepted here: nothing runs and Unit is still returned.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
