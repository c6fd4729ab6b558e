/*
 * Compose restart lambda that re-runs LottieLoading with the state and modifier captured from the
 * earlier call.
 */
package cmp.lottie;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLottieLambda implements Function2<Composer, Integer, Unit> {

    public final LottieState state;

    public final Modifier modifier;

    public final int changedFlags;

    public ComposeLottieLambda(LottieState state, Modifier modifier, int changedFlags) {
        this.state = state;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Unit invoke(Composer composer, Integer p1) {
        // The second argument is ignored. The stored flags are ORed with 1 and passed through
        // updateChangedFlags, so for example 4 becomes 5 before that call.
        LottieLoadingKt.LottieLoading(state, modifier, composer,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
        return Unit.INSTANCE;
    }
}
