/*
 * Restart callback that Compose invokes with a Composer to re-run PagView using the path, state,
 * modifier and change flags captured when the scope was created.
 */
package app.pag;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition callback for PagView
public final class PagContentFunction implements Function2 {
    public final String pagPath;
    public final PagState state;
    public final Modifier modifier;
    public final int changedFlags;

    public PagContentFunction(String pagPath, PagState state, Modifier modifier, int changedFlags) {
        this.pagPath = pagPath;
        this.state = state;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Sets the low bit of the captured flags before updateChangedFlags and ignores the
        // callback's second argument; 0 is passed as the last argument.
        PagComposables.INSTANCE.PagView(pagPath, this.state, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
