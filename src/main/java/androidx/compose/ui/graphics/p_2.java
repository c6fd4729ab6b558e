/*
 * Sets the spot shadow color, an ARGB int, on a render node.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class p_2 {
    public static void c(RenderNode node, int color) {
        node.setSpotShadowColor(color);
    }
}
