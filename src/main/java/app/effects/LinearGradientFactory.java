/*
 * Four-argument function for callers that hand over a rectangle's bounds as boxed floats and get
 * back a two-color shader, clamped beyond its ends.
 */
package app.effects;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import kotlin.jvm.functions.Function4;

/**
 * Builds a horizontal two-color gradient; only the x coordinates are used.
 */
public final class LinearGradientFactory implements Function4 {
    public final int startColor;
    public final int endColor;

    public LinearGradientFactory(int i, int i2) {
        this.startColor = i;
        this.endColor = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The first and third arguments must be Float and the other two are ignored, so (0, _,
        // 100, _) shades from startColor at x=0 to endColor at x=100.
        return new LinearGradient((Float) obj, 0.0f, (Float) obj3, 0.0f, new int[]{this.startColor, this.endColor}, (float[]) null, Shader.TileMode.CLAMP);
    }
}
