/*
 * A Function0 chosen by kind. Kind 0 returns SelectionManager.f applied to the target manager. Any
 * other kind returns ModalBottomSheetKt.s applied to the target function. The target's type must
 * match its kind, or the cast throws ClassCastException.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.material3.ModalBottomSheetKt;

import kotlin.jvm.functions.Function0;

public final class SelectionOrSheetSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionOrSheetSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionManager.f((SelectionManager)this.target);
            default:
                return ModalBottomSheetKt.s((Function0)this.target);
        }
    }
}
