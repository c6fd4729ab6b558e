/*
 * Zero-argument function selected by a. Case 1 runs a stored callback, and any other value builds
 * a shadow style from a light color scheme.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.theme.AppColorScheme;
import app.ui.theme.LightColorScheme;
import app.ui.theme.ShadowStyle;

public final class w2_2 implements Function0 {
    public final int a;
    public final Object b;

    public w2_2(Object target, int i) {
        this.a = i;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 1:
                ((Function0) this.b).invoke();
                return Unit.INSTANCE;
            default:
                // Reached for every value other than 1, including 0. It throws ClassCastException
                // if b is not a LightColorScheme.
                AppColorScheme scheme = (LightColorScheme) this.b;
                // Three Dp values of 0, 0.5 and 3 go to the ShadowStyle constructor together with
                // the scheme's shadow color.
                return new ShadowStyle(scheme.colors.shadow.color, Dp.constructor_impl(0), Dp.constructor_impl((float) 0.5d), Dp.constructor_impl((float) 3));
        }
    }
}
