/*
 * Restart lambda that repeats a call to CMPConfirmDialogKt.CMPDeleteVideoDialog with the two
 * captured callbacks, passing the stored flags with the lowest bit forced on after
 * updateChangedFlags.
 */
package app.ui5;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * 重组时重新调用删除视频确认对话框
 */
public final class RecomposeInvoker implements Function2<Composer, Integer, Unit> {

    public RecomposeInvoker(Function0 onPrimary, Function0 onSecondary, int p2) {
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.flags = p2;
    }

    @Override
    public final Unit invoke(Composer composer, Integer integer) {

        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        CMPConfirmDialogKt.CMPDeleteVideoDialog(this.onPrimary, this.onSecondary, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }

    /**
     * Raw Function0 types, forwarded unchanged in the order given to the constructor.
     */
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final int flags;
}
