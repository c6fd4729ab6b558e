/*
 * Compose restart lambda that re-runs LottieIcon with the modifier, width, color and tint mode
 * captured from the earlier call.
 */
package cmp.lottie;

import android.graphics.PorterDuff;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeIconLambda implements Function2<Composer, Integer, Unit> {
    public final Modifier modifier;
    public final float width;
    public final int changed;
    public final Color color;
    public final PorterDuff.Mode tintMode;

    public ComposeIconLambda(Modifier modifier, float width, Color color, PorterDuff.Mode tintMode, int changed) {
        this.modifier = modifier;
        this.width = width;
        this.changed = changed;
        this.color = color;
        this.tintMode = tintMode;
    }

    @Override
    public final Unit invoke(Composer composer, Integer p1) {
        LottieIconKt.LottieIcon(modifier, width, color, tintMode, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
