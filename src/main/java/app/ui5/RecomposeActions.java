/*
 * Restart lambda that re-runs CMPUiTips.DialogContent with the exact arguments captured from an
 * earlier call, so the composition can redraw that dialog content without its caller. Both flag
 * words captured at the original call are passed through updateChangedFlags on every run before
 * being forwarded, together with the composer handed to invoke.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RecomposeActions implements Function2<Composer, Integer, Unit> {

    public RecomposeActions(
            CMPUiTips owner,
            String title,
            String content,
            String btnText,
            Integer icon,
            Function0<Unit> onSure,
            Function0<Unit> onCancel,
            Function0<Unit> onTap,
            int flag1,
            int flag2) {

        this.owner = owner;
        this.title = title;
        this.message = content;
        this.buttonText = btnText;
        this.iconRes = icon;

        this.onConfirm = onSure;
        this.onCancel = onCancel;
        this.onDismiss = onTap;

        this.changedFlags = flag1;
        this.defaultFlags = flag2;
    }

    @Override
    public final Unit invoke(Composer composer, Integer integer) {

        // The lowest bit is forced on for the first flag word only; the default flags are
        // forwarded without a forced bit.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int defaultChanged = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);

        owner.DialogContent(
                this.title, this.message, this.buttonText,
                this.iconRes, this.onConfirm, this.onCancel, this.onDismiss,
                composer, changed, defaultChanged);

        return Unit.INSTANCE;
    }

    public final CMPUiTips owner;

    public final String title;

    public final String message;

    public final String buttonText;

    /**
     * Boxed so it can carry null, as CustomDialogContent2 passes for this argument of
     * DialogContent.
     */
    public final Integer iconRes;

    public final Function0<Unit> onConfirm;

    public final Function0<Unit> onCancel;

    public final Function0<Unit> onDismiss;

    /**
     * Flags captured from the original call; they are replayed with only the adjustment in invoke,
     * so they must match the argument layout of that same call.
     */
    public final int changedFlags;

    public final int defaultFlags;
}
