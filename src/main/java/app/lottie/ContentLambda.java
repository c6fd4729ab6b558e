/*
 * Recomposition callback that re-runs the LottieLoading composable with the captured owner state,
 * modifier and change flags whenever Compose invokes it with a Composer and an int.
 */
package app.lottie;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public final int $$changed;
    public final Modifier $modifier;
    public final LoadingAnimationState $owner;

    public ContentLambda(LoadingAnimationState loadingAnimationState, Modifier modifier, int changed) {
        this.$owner = loadingAnimationState;
        this.$modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        // Unboxes the Integer and returns Unit so the generic Function2 signature is satisfied.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // ORs 1 into the captured flags and passes them through updateChangedFlags; the changed
        // argument received by this method is not used.
        LottieLoadingKt.LottieLoading(this.$owner, this.$modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
    }
}
