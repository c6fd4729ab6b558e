/*
 * Sets the ambient shadow colour of a view's outline to the given colour.
 */
package androidx.compose.foundation.text.selection;

import android.view.View;

public final class OutlineShadowHelper {
    public static void setOutlineAmbientShadowColor(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }
}
