/*
 * Sets a view's transition alpha, which is combined with its normal alpha when drawing.
 */
package androidx.compose.ui.graphics;

import android.view.View;

public final class s0_2 {
    public static void c(float alpha, View view) {
        view.setTransitionAlpha(alpha);
    }
}
