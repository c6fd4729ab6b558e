/*
 * Two zero-argument callbacks are selected by kind. Kind 0 runs the optional Function0 held by a
 * CombinedClickableNode target and returns true. Any other kind passes a Context target to
 * SettingPermissionChecker.openAppSettings and returns Unit.
 */
package androidx.compose.foundation;

import android.content.Context;

import com.iqiyi.nadouai.setting.SettingPermissionChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickableAction0 implements Function0 {
    public final
    Object target;
    public final
    int kind;
    public ClickableAction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Function0<Unit> function0 = ((CombinedClickableNode) this.target).b;
                // A null callback is skipped, but the branch still returns true.
                if (function0 != null) {
                    function0.invoke();
                }
                // This is a boxed Boolean, not Unit as in the other branch.
                return true;
            default:
                SettingPermissionChecker.openAppSettings((Context) this.target);
                return Unit.INSTANCE;
        }
    }
}
