/*
 * Restart lambda that repeats a call to CMPUiTips.CustomDialog with the title, message, close
 * flag, icon, two callbacks and two flag words captured from the original call. Each invocation
 * forces the lowest bit on the first flag word, passes both words through updateChangedFlags and
 * forwards them with the given composer.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeCallback implements Function2<Composer, Integer, Unit> {

    public RecomposeCallback(
            CMPUiTips owner,
            String title,
            String content,
            boolean showClose,
            Integer icon,
            Function0<Unit> onSure,
            Function0<Unit> onCancel,
            int flag1,
            int flag2) {

        this.owner = owner;
        this.title = title;
        this.message = content;
        // Holds the constructor's showClose argument and is forwarded as the third CustomDialog
        // argument.
        this.cancelable = showClose;
        this.iconRes = icon;
        this.onConfirm = onSure;
        // The constructor's onCancel is stored as onDismiss and forwarded as CustomDialog's sixth
        // argument, so the argument order, not the field name, decides its role.
        this.onDismiss = onCancel;
        this.changedFlags = flag1;
        this.defaultFlags = flag2;
    }

    @Override
    public final Unit invoke(Composer composer, Integer integer) {

        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultChanged = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);

        owner.CustomDialog(
                this.title, this.message, this.cancelable,
                this.iconRes, this.onConfirm, this.onDismiss, composer,
                changed, defaultChanged);

        return Unit.INSTANCE;
    }

    public final CMPUiTips owner;

    public final String title;

    public final String message;

    public final boolean cancelable;

    public final Integer iconRes;

    public final Function0<Unit> onConfirm;

    public final Function0<Unit> onDismiss;

    public final int changedFlags;

    public final int defaultFlags;
}
