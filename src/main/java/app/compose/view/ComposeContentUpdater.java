package app.compose.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.velreren.basecard.v3.builder.compose.QYComposeView;

/**
 * Function2 called with a Composer and an Integer; re-runs view.Content using the flags captured
 * at construction.
 */
public final class ComposeContentUpdater implements Function2 {
    public final QYComposeView view;
    public final int flags;

    @Override
    public final Object invoke(Object o, Object i) {
        Composer composer = (Composer) o;
        ((Integer) i).intValue();
        // An unused read of QYComposeView.STABILITY_VERSION stood here; that field is not in the tree.
        // Bit 1 is always ORed into the captured flags before they go through updateChangedFlags.
        this.view.Content(composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }

    public ComposeContentUpdater(QYComposeView view, int flags) {
        this.view = view;
        this.flags = flags;
    }
}
