/*
 * Captures the color, size, modifier and flags of one StyledTab.TabIndicator call. invoke casts
 * its first argument to Composer, ignores the second and calls TabIndicator again with the
 * captured values.
 */
package nav.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ModifierLambda implements Function2 {
    public final long color;
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final int changed;

    public ModifierLambda(long color, float width, float height, Modifier modifier, int changed) {
        this.color = color;
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are handled the same way as in the other lambdas: bit 0 is set, then
        // updateChangedFlags rewrites the result.
        StyledTab.TabIndicator(color, width, height, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
