/*
 * Zero-argument callback that runs the wrapped action and then dismisses the given dialog, in that
 * order; if the action throws, the dialog is left open.
 */
package app.ui5;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 在执行目标动作后，关闭对话框
 */
public final class DismissAfterInvoke implements Function0<Unit> {

    public DismissAfterInvoke(Function0<Unit> onAction, Dialog dialog) {
        this.onAction = onAction;
        this.dialog = dialog;
    }

    @Override
    public final Unit invoke() {

        // 执行目标行为
        onAction.invoke();
        // 关闭对话框
        dialog.dismiss();

        return Unit.INSTANCE;
    }

    public final Function0<Unit> onAction;

    public final Dialog dialog;
}
